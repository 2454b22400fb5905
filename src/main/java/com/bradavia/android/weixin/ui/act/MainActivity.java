/*
 * Hosts the app's four bottom tabs as fragments inside frl_main, each tagged with its class name
 * and switched by showing one and hiding the rest, while currentPage records the visible tab and
 * survives recreation through the saved state. onCreate sets up update checks, tabs, badges and a
 * local receiver, then routes the launch intent through the push, Microno, URI and share handlers;
 * onNewIntent reruns them for later intents. The badges on the "my" and find tabs follow the
 * unread push count and the cached article-change count. Back must be pressed twice within two
 * seconds to exit.
 */
package com.bradavia.android.weixin.ui.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.analytics.EventReporter;
import com.bradavia.android.weixin.analytics.StatParamsFactory;
import com.bradavia.android.weixin.analytics.TypedEventReporter;
import com.bradavia.android.weixin.cache.ArticleDataCache;
import com.bradavia.android.weixin.cache.ChannelDataCache;
import com.bradavia.android.weixin.cache.ConfigDataCache;
import com.bradavia.android.weixin.cache.ArticleChangeCache;
import com.bradavia.android.weixin.cache.SessionDataCache;
import com.bradavia.android.weixin.dialog.AppUtils;
import com.bradavia.android.weixin.dialog.FollowWxUserSender;
import com.bradavia.android.weixin.dialog.LaunchTaskHelper;
import com.bradavia.android.weixin.dialog.MainLaunchHelper;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.dialog.PushMessageManager;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.dialog.WxAccountNavigator;
import com.bradavia.android.weixin.entity.resp.RssArticleChangeEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.mvp.channel.MainVideoFragment;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.bradavia.android.weixin.ui.dialog.LaunchDialogHelper;
import com.bradavia.android.weixin.ui.frg.FindContainerFragment;
import com.bradavia.android.weixin.ui.frg.MainFragment;
import com.bradavia.android.weixin.ui.frg.MyInfoFragment;
import com.bradavia.android.weixin.ui.toast.DialogHelper;
import com.bradavia.android.weixin.widget.BadgeView;
import com.jianeng.android.push.PushMsgManager;
import com.tandy.android.fw2.stat.StatManager;
import com.tandy.android.fw2.utils.AppInfoUtils;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * (首页)
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * Registered in onCreate and unregistered in onDestroy, so it delivers badge updates only
     * while this activity exists.
     */
    private CountChangeReceiver countReceiver;
    /**
     * Defaults to false and is read by isNeedTransparentStatuBar; being package-private, it may be
     * set by other classes in this package.
     */
    boolean needTransparentStatusBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.registerWxApp();
        com.umeng.analytics.g.d(false);
        this.initChannel();
		this.checkUpdate();
        this.setContentView(R.layout.act_main);
        // Must run before showFragment, which compares against currentPage. initTabs must precede
        // the selection and badge updates, which return early while the tab views are null.
        this.restoreCurrentPage(savedInstanceState);
        this.initTabs();
        this.showFragment(currentPage, null);
        this.updateTabSelection();
        this.updateMyBadge();
        this.updateFindBadge();

        // Both actions share one receiver, which dispatches on the action to refresh the matching
        // badge.
        IntentFilter filter = new IntentFilter();
        filter.addAction("MSG_COUNT");
        filter.addAction("RSS_COUNT_CHANGE");
        countReceiver = new CountChangeReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(countReceiver, filter);

        // The launch intent goes through every handler, and each acts only when its own data is
        // present, so several may fire for one intent.
        this.handlePushIntent(getIntent());
        this.handleMicronoIntent(getIntent());
        handleUriIntent(getIntent());
        handleShareIntent(getIntent());
        FollowWxUserSender.uploadPendingFollowHistory();
        this.reportWechatInstalled();

        // Overwritten with the current version code on every start.
        PreferenceUtils.getInstance().putInt("HELPER_PAGE_VERSION", AppInfoUtils.getVersionCode());

        if (UserSession.shouldReportStart()) {
            EventReporter.report(this, "StartApp", "1");
        }

        PushMessageManager.init(this);
        MainLaunchHelper.execute(this);

        LaunchDialogHelper.showIfNeeded(this);

        LaunchTaskHelper.execute(this);
        AppUtils.init();
        AppUtils.onAppStart(this);
    }

    /**
     * 底部标签栏
     */
    public View getBottomBar() {
        // Resolved through the top tab's parent rather than by an id, so it depends on the top tab
        // sitting directly inside the bar in act_main.
        return (View) this.findViewById(R.id.txv_main_top).getParent();
    }

    /**
     * Opens the intent's data URI through UrlNavigator; an intent without data, or with an empty
     * URI string, is ignored.
     */
    private void handleUriIntent(Intent intent) {
        if (!CheckUtils.isNull(intent)) {
            Uri uri = intent.getData();
            if (!CheckUtils.isNull(uri) && !CheckUtils.isEmpty(uri.toString())) {
                UrlNavigator.openUrl(this, uri.toString());
            }

        }
    }

    /**
     * 分享到本应用的内容：打开发现-文章广场，交给“我要推荐”页
     */
    private void handleShareIntent(final Intent intent) {
        if (CheckUtils.isNull(intent) || !Intent.ACTION_SEND.equals(intent.getAction())) {
            return;
        }
        // 首页的添加须先执行，才能在切到发现页时被隐藏
        getSupportFragmentManager().executePendingTransactions();
        this.showFragment(FindContainerFragment.class.getName(), null);
        this.updateTabSelection();
        // Posting defers the rest until after the current pass. The second flush makes sure the
        // find container's view, and its ViewPager, exist before page 1 is selected and the share
        // extras are rebroadcast as ACTION_VISIT_URL.
        this.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                getSupportFragmentManager().executePendingTransactions();
                ((ViewPager) findViewById(R.id.vip_find_container)).setCurrentItem(1);
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("ACTION_VISIT_URL").putExtras(intent));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video whenever the activity leaves the foreground.
        com.jcvideoplayer_lib.VideoPlayerManager.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // The same flag is set on the double-back exit path, so it is true after either way of
        // leaving.
        PreferenceUtils.getInstance().putBoolean("IS_SHOW_WECHAT_APP_RECOMMEND", true);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        this.handleBackPress();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the running instance go through the same four handlers as the
        // launch intent in onCreate.
        handlePushIntent(intent);
        handleMicronoIntent(intent);
        handleUriIntent(intent);
        handleShareIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads currentPage from the same key that onSaveInstanceState writes; a bundle lacking
        // that key yields null.
        this.restoreCurrentPage(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (CheckUtils.isNotNull(outState)) {
            outState.putString("currentPage", currentPage);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initTheme() {
        // Picks the night or day variant of the top theme from the current night-mode setting.
        this.setTheme(NightModeHelper.isNightMode() ? R.style.TopThemeNight : R.style.TopTheme);
    }

    private void handlePushIntent(Intent intent) {
        if (!CheckUtils.isNull(intent)) {
            // A non-empty PUSH_EXTRA string is treated as a URL and opened.
            String url = intent.getStringExtra("PUSH_EXTRA");
            if (!CheckUtils.isEmpty(url)) {
                UrlNavigator.openUrl(this, url);
            }
        }
    }

    private void handleMicronoIntent(Intent intent) {
        if (!CheckUtils.isNull(intent)) {
            // Both ids default to 0 when absent. Navigation happens if either is non-zero, and
            // both are passed on, so ids 0 and 7 still open the list.
            int wechartId = intent.getIntExtra("KEY_MICRONO_ID", 0);
            int systemRssId = intent.getIntExtra("KEY_SYSTEM_MICRNO_ID", 0);
            if (wechartId != 0 || systemRssId != 0) {
                UrlNavigator.openMicrnoArticleListWithSystemId(this, wechartId, systemRssId);
            }
        }
    }

    private void registerWxApp() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initTabs() {
        topTab = (TextView) this.findViewById(R.id.txv_main_top);
        rssTab = (TextView) this.findViewById(R.id.txv_main_rss);
        findTab = (TextView) this.findViewById(R.id.txv_main_find);
        myTab = (TextView) this.findViewById(R.id.txv_main_my);

        // All four tabs share one listener, which maps the clicked view to its fragment.
        topTab.setOnClickListener(tabClickListener);
        rssTab.setOnClickListener(tabClickListener);
        findTab.setOnClickListener(tabClickListener);
        myTab.setOnClickListener(tabClickListener);
    }

    @Override
    public View obtainStatusBarView() {
        return findViewById(R.id.frl_main);
    }

    @Override
    public boolean isNeedTransparentStatuBar() {
        return this.needTransparentStatusBar;
    }

    /**
     * Fragments are tagged with their class name, so a second call for the same tab reuses the
     * existing instance instead of adding another. Selecting the main tab again while it is
     * current also triggers refreshCurrentPage. Commits are asynchronous and allow state loss, so
     * the switch may land after this call returns; currentPage is updated immediately regardless.
     */
    final void showFragment(String fragmentName, Bundle args) {
        if (CheckUtils.isEmpty(fragmentName)) {
            return;
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
        if (CheckUtils.isNotNull(fragment) && fragment.getClass().getName().equals(MainFragment.class.getName()) && (this.currentPage.equals(MainFragment.class.getName()))) {
            ((MainFragment)fragment).refreshCurrentPage();
        }
        if (CheckUtils.isNull(fragment) || !fragment.getClass().getName().equals(fragmentName)) {
            fragment = Fragment.instantiate(this, fragmentName, args);
            transaction.add(R.id.frl_main, fragment, fragmentName);
        }
        transaction.show(fragment);
        this.hideOtherFragments(fragmentName, fragmentManager, transaction);
        transaction.commitAllowingStateLoss();
        currentPage = fragmentName;
    }

    /**
     * Hides every tab fragment in the list, other than the target, that has already been added.
     * The list is fixed, so a new tab fragment must be added here or it stays visible beneath the
     * others.
     */
    private void hideOtherFragments(String fragmentName, FragmentManager fragmentManager, FragmentTransaction transaction) {
        if (CheckUtils.isEmpty(fragmentName) || CheckUtils.isNull(fragmentManager) || CheckUtils.isNull(transaction)) {
            return;
        }
        List<String> list = new ArrayList<String>();
        list.add(MainFragment.class.getName());
        list.add(MyInfoFragment.class.getName());
        list.add(FindContainerFragment.class.getName());
        list.add(MainVideoFragment.class.getName());
        for (int i = 0; i < list.size(); i++) {
            String tabFragmentName = list.get(i);
            if (tabFragmentName.equals(fragmentName)) {
                continue;
            }
            Fragment tabFragment = fragmentManager.findFragmentByTag(tabFragmentName);
            if (CheckUtils.isNotNull(tabFragment)) {
                transaction.hide(tabFragment);
            }
        }
    }

    /**
     * Exactly one tab is marked selected. An empty currentPage counts as the top tab, and an
     * unrecognised name leaves the selection as it was. A null topTab means initTabs has not run
     * yet.
     */
    final void updateTabSelection() {
        if (CheckUtils.isNull(topTab)) {
            return;
        }
        if (CheckUtils.isEmpty(currentPage) || currentPage.equals(MainFragment.class.getName())) {
            findTab.setSelected(false);
            rssTab.setSelected(false);
            myTab.setSelected(false);
            topTab.setSelected(true);
        } else if (currentPage.equals(MainVideoFragment.class.getName())){
            findTab.setSelected(false);
            rssTab.setSelected(true);
            myTab.setSelected(false);
            topTab.setSelected(false);
        } else if (currentPage.equals(FindContainerFragment.class.getName())) {
            findTab.setSelected(true);
            rssTab.setSelected(false);
            myTab.setSelected(false);
            topTab.setSelected(false);
        } else if (currentPage.equals(MyInfoFragment.class.getName())) {
            findTab.setSelected(false);
            rssTab.setSelected(false);
            myTab.setSelected(true);
            topTab.setSelected(false);
        }
    }

    /**
     * 更新消息
     */
    private void updateMyBadge() {
        if (CheckUtils.isNull(myTab)) {
            return;
        }

        // The badge is created lazily on the first non-zero count and reused afterwards; a zero
        // count hides it only if it already exists.
        int msgCount = PushMsgManager.getInstance().getUnreadCount();
        if (msgCount != 0) {
            if (CheckUtils.isNull(myBadge)) {
                // Converts ten density-independent pixels to pixels, so density 3.0 gives a 30 px
                // square.
                int size = (int)(10 * this.getResources().getDisplayMetrics().density);
                myBadge = new BadgeView(this, myTab);
                myBadge.setWidth(size);
                myBadge.setHeight(size);
                myBadge.setBadgePosition(2);
                myBadge.setBadgeMargin(48, 6);
            }
            // The background is reapplied on every update so it follows the current night-mode
            // setting.
            if (NightModeHelper.isNightMode()) {
                myBadge.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_red_round_night));
            } else {
                myBadge.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_red_round));
            }
            myBadge.show();
        } else {
            if (CheckUtils.isNotNull(myBadge)) {
                myBadge.hide();
            }
        }
    }

    /**
     * 更新更新
     */
    private void updateFindBadge() {
        if (CheckUtils.isNull(findTab)) {
            return;
        }
        // With no cached entity the method returns early, leaving any badge in its previous state
        // rather than hiding it.
        RssArticleChangeEntity entity = ArticleChangeCache.getInstance().getEntity();
        if (CheckUtils.isNull(entity)) {
            return;
        }
        int msgCount = entity.getCount();
        if (msgCount != 0) {
            // Uses the same lazy creation, sizing and night-mode background as the "my" badge.
            if (CheckUtils.isNull(findBadge)) {
                int size = (int)(10 * getResources().getDisplayMetrics().density);
                findBadge = new BadgeView(this, findTab);
                findBadge.setWidth(size);
                findBadge.setHeight(size);
                findBadge.setBadgePosition(2);
                findBadge.setBadgeMargin(48, 6);
            }
            if (NightModeHelper.isNightMode()) {
                findBadge.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_red_round_night));
            } else {
                findBadge.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_red_round));
            }
            findBadge.show();
        } else {
            if (CheckUtils.isNotNull(findBadge)) {
                findBadge.hide();
            }
        }
    }

    /**
     * With no saved state, the main tab is the starting page.
     */
    private void restoreCurrentPage(Bundle savedInstanceState) {
        if (CheckUtils.isNull(savedInstanceState)) {
            currentPage = MainFragment.class.getName();
        } else {
            currentPage = savedInstanceState.getString("currentPage");
        }
    }

    private void handleBackPress() {
        // lastBackPressTime starts at 0, so the first press always shows the hint. A press at t=0
        // shows the hint and one at t=1500 ms exits, while one at t=2500 ms shows the hint again
        // and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show(R.string.hint_press_again_exit);
            lastBackPressTime = System.currentTimeMillis();
            return;
        }
        SessionDataCache.getInstance().persist();
        PreferenceUtils.getInstance().putBoolean("IS_SHOW_WECHAT_APP_RECOMMEND", true);
        AppUtils.onAppExit();
        this.finish();
    }

    /**
     * Failures while initialising statistics are logged and swallowed, so startup continues.
     */
    protected void initChannel() {
        try {
            StatManager.init(StatParamsFactory.create(0));
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log(e.toString());
        }
    }

    /**
     * 服务端配置了最低版本且当前版本不高于它时强制更新，否则普通更新
     */
    private void checkUpdate() {
        // A stored MIN_VERSION of 0 means none is set. With a minimum of 12, version code 12
        // forces an update, while version code 13 takes the normal path.
        int minVersion = PreferenceUtils.getInstance().getInt("MIN_VERSION", 0);
        if (minVersion == 0) {
            checkNormalUpdate();
        } else if (minVersion >= AppInfoUtils.getVersionCode()) {
            checkForceUpdate();
        } else {
            checkNormalUpdate();
        }
    }

    /**
     * Here the listener is registered after update is called, whereas the forced path sets its
     * listener first.
     */
    private void checkNormalUpdate() {
        UmengUpdateAgent.d(true);
        UmengUpdateAgent.b(false);
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
    }

    private void checkForceUpdate() {
        // Clears agent settings and listeners left from any earlier check before the forced
        // configuration is applied. Auto popup is then turned off, so the result goes to
        // ForceUpdateCheckListener instead of the agent's own dialog.
        resetUpdateAgent();
        UmengUpdateAgent.b(false);
        UmengUpdateAgent.d(true);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new ForceUpdateCheckListener(this));
        UmengUpdateAgent.update(this);
    }

    /**
     * A null response is ignored. Otherwise the dialog shows the update log, cannot be cancelled
     * and offers only the update-now button, whose listener receives the response.
     */
    void showForceUpdateDialog(UpdateResponse response) {
        if (CheckUtils.isNull(response)) {
            return;
        }
        DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(this);
        builder.setTitle("发现新版本！").setMessage(response.updateLog).setCancelable(false)
                .setPositiveButton("立即更新", new UpdateNowClickListener(this, response));
        builder.create().show();
    }

    /**
     * Returns the update agent to a baseline state and removes the update, dialog and download
     * listeners.
     */
    private void resetUpdateAgent() {
        UmengUpdateAgent.a((String) null);
        UmengUpdateAgent.b((String) null);
        UmengUpdateAgent.b(true);
        UmengUpdateAgent.d(true);
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.a(0);
        UmengUpdateAgent.setUpdateListener(null);
        UmengUpdateAgent.setDialogListener(null);
        UmengUpdateAgent.setDownloadListener(null);
    }

    private void releaseCaches() {
        ChannelDataCache.getInstance().clear();
        SessionDataCache.getInstance().persist();
        ArticleDataCache.getInstance().clear();
        ConfigDataCache.getInstance().clear();
    }

    /**
     * Reports whether WeChat is installed only when the answer differs from the stored one. The
     * empty default never matches, so the first run always reports, and later runs report only
     * after an install or uninstall.
     */
    private void reportWechatInstalled() {
        String installed;
        if (WxAccountNavigator.isWechatInstalled(this)) {
            installed = "是";
        } else {
            installed = "否";
        }
        if (!installed.equals(PreferenceUtils.getInstance().getString("KEY_IS_USER_INSTALL_WECHAT", ""))) {
            TypedEventReporter.report(getString(R.string.event_type_is_wechat_install), installed);
            PreferenceUtils.getInstance().putString("KEY_IS_USER_INSTALL_WECHAT", installed);
        }
    }

    /**
     * Each action refreshes only its own badge; other actions are ignored.
     */
    private class CountChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CheckUtils.isNull(intent)) {
                return;
            }
            if ("MSG_COUNT".equals(intent.getAction())){
                updateMyBadge();
            }
            if ("RSS_COUNT_CHANGE".equals(intent.getAction())) {
                updateFindBadge();
            }

        }
    }

    /**
     * An unrecognised view leaves item null, which showFragment ignores as empty. The rss tab
     * shows MainVideoFragment.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String item = null;
            if (v.equals(topTab)) {
                item = MainFragment.class.getName();
            } else if (v.equals(myTab)) {
                item = MyInfoFragment.class.getName();
            } else if (v.equals(findTab)) {
                item = FindContainerFragment.class.getName();
            } else if (v.equals(rssTab)) {
                item = MainVideoFragment.class.getName();
            }
            showFragment(item, null);
            updateTabSelection();
        }
    };

    private TextView topTab;
    private TextView rssTab;
    private TextView findTab;
    private TextView myTab;
    private BadgeView myBadge;
    private BadgeView findBadge;
    /**
     * Time of the last back press in milliseconds, used for the two-second exit window.
     */
    private Long lastBackPressTime = 0L;
    /**
     * Class name of the visible tab fragment, which is also its fragment tag.
     */
    private String currentPage;

    public TextView getFindTab() {
        return findTab;
    }


}
