/*
 * Shows one detail fragment, named in the launch intent, inside a SwipeGestureLayout that is both
 * the content root and the status-bar view. onCreate first tries a jianeng-scheme link, and once
 * that link is handled the activity finishes; only otherwise is the named fragment shown. Later
 * intents stack their fragment on the back stack. Back, pause and destroy all release video
 * playback.
 */
package com.bradavia.android.weixin.ui.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.dialog.StatusBarHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.impl.GestureResultImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.bradavia.android.weixin.ui.frg.CommonWebViewFragment;
import com.bradavia.android.weixin.ui.frg.HelperFragment;
import com.bradavia.android.weixin.widget.SwipeGestureLayout;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 * (视频的Fragment)
 */

public class VideoFragmentActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and window features are set before super.onCreate and before any content is added,
        // since Android rejects window features requested afterwards.
        NightModeHelper.applyTheme(this);
        final Intent intent = this.getIntent();
        // The optional fullscreen extra hides the status bar and the title.
        final boolean fullscreen = intent.getBooleanExtra("fullscreen", false);
        if (fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Action-mode overlay is requested on API 11 and above, except KitKat (API 19).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        }
        super.onCreate(savedInstanceState);
        // Created in code with id frl_detail, so fragment transactions can target it as their
        // container.
        this.detailLayout = new SwipeGestureLayout(this);
        this.detailLayout.setBackgroundDrawable(null);
        this.detailLayout.setId(R.id.frl_detail);
        this.setContentView(this.detailLayout);
        // Extras are used only when the intent was not a handled scheme link; a missing or empty
        // fragment name leaves the layout empty.
        if (!this.handleSchemeIntent()) {
            String fragmentName = intent.getStringExtra("KEY_FRAGMENT_NAME");
            Bundle arguments = intent.getBundleExtra("KEY_FRAGMENT_ARGUMENTS");
            if (CheckUtils.isNotNull(fragmentName) && !"".equals(fragmentName)) {
                this.showDetailFragment(fragmentName, arguments);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String fragmentName = intent.getStringExtra("KEY_FRAGMENT_NAME");
        Bundle arguments = intent.getBundleExtra("KEY_FRAGMENT_ARGUMENTS");
        // The new fragment is added on top and put on the back stack, so back returns to the
        // previous one. currentFragment and the gesture callback stay unchanged, and a name that
        // fails to instantiate adds nothing.
        Fragment fragment = this.createFragment(fragmentName, arguments);
        if (fragment != null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frl_detail, fragment, fragmentName);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Playback is released before the default handling pops the back stack or finishes.
        com.jcvideoplayer_lib.VideoPlayerManager.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    protected void initTheme() {
        this.setTheme(NightModeHelper.isNightMode() ? R.style.DetailThemeNight : R.style.DetailTheme);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        com.jcvideoplayer_lib.VideoPlayerManager.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Asks RequestBuilder to cancel requests for this activity, then releases video again.
        RequestBuilder.cancelAll(this);
        com.jcvideoplayer_lib.VideoPlayerManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the fragment set in showDetailFragment.
        if (CheckUtils.isNotNull(this.currentFragment)) {
            this.currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int obtainStatusBarColor() {
        // Night mode uses the night gray. Day mode uses bg_statu_bar where a light status bar is
        // supported, and falls back to the night gray otherwise.
        return NightModeHelper.isNightMode() ? getResources().getColor(R.color.bg_gray_night) :
                (StatusBarHelper.isLightStatusBarSupported() ?getResources().getColor(R.color.bg_statu_bar):getResources().getColor(R.color.bg_gray_night));
    }


    @Override
    public void initSystemStatuBarStyleForKitkat() {
        // In day mode a light status bar is requested before the base styling runs; night mode
        // keeps the base behaviour.
        if (NightModeHelper.isNightMode()){
            super.initSystemStatuBarStyleForKitkat();
        }else {
            setLightStatusBar(true);
            super.initSystemStatuBarStyleForKitkat();
        }
    }

    @Override
    public void initSystemStatuBarStyleForLollipop() {
        if (NightModeHelper.isNightMode()){
            super.initSystemStatuBarStyleForLollipop();
        }else {
            setLightStatusBar(true);
            super.initSystemStatuBarStyleForLollipop();
        }
    }

    @Override
    public View obtainStatusBarView() {
        return detailLayout;
    }


    /**
     * A fragment already registered under this tag, as after recreation, is reused before a new
     * one is created. Swipe gestures go to the fragment only if it implements GestureResultImpl
     * and is neither CommonWebViewFragment nor HelperFragment; otherwise the callback is cleared.
     */
    private void showDetailFragment(String fragmentName, Bundle args) {
        this.currentFragment = this.getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (CheckUtils.isNull(this.currentFragment)) {
            this.currentFragment = this.createFragment(fragmentName, args);
        }
        if (CheckUtils.isNotNull(this.currentFragment)) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frl_detail, this.currentFragment, fragmentName);
            transaction.commitAllowingStateLoss();
            if (this.currentFragment instanceof GestureResultImpl
                    && !this.currentFragment.getClass().getName().equals(CommonWebViewFragment.class.getName())
                    && !this.currentFragment.getClass().getName().equals(HelperFragment.class.getName())) {
                detailLayout.setGestureActionCallBack((GestureResultImpl) this.currentFragment);
            } else {
                detailLayout.setGestureActionCallBack(null);
            }
        }
    }

    /**
     * Returns null instead of throwing when the name cannot be instantiated, so callers must check
     * for null.
     */
    private Fragment createFragment(String fragmentName, Bundle args) {
        Fragment fragment = null;
        try {
            fragment = Fragment.instantiate(this, fragmentName, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    /**
     * 处理jianeng scheme跳转，已处理时返回true
     */
    private boolean handleSchemeIntent() {
        // Returns false without finishing when the intent has no scheme or a jianeng link has no
        // host, so onCreate falls back to the extras. Any other scheme finishes at once.
        boolean isOpenUrlMapping = false;
        Intent intent = this.getIntent();
        if (!CheckUtils.isNull(intent)) {
            String scheme = intent.getScheme();
            if (!CheckUtils.isEmpty(scheme)) {
                if (!scheme.startsWith("jianeng")) {
                    this.finish();
                    return true;
                } else {
                    try {
                        Uri uri = intent.getData();
                        String host = uri.getHost();
                        if (CheckUtils.isEmpty(host)) {
                            return isOpenUrlMapping;
                        }
                        if ("articledetail".equals(host)) {
                            UrlNavigator.openArticleDetail(this, Integer.parseInt(uri.getQueryParameter("id")), "");
                        } else if ("wxdetail".equals(host)) {
                            UrlNavigator.openMicrnoArticles(this, Integer.parseInt(uri.getQueryParameter("id")));
                        } else if ("appdetail".equals(host)) {
                            UrlNavigator.openAppRecommendDetail(this, Integer.parseInt(uri.getQueryParameter("id")));
                        } else if ("specialdetail".equals(host)) {
                            UrlNavigator.openSpecialDetail(this, Integer.parseInt(uri.getQueryParameter("id")));
                        } else {
                            ToastUtils.show("当前版本不支持该操作，请更新至最新版本~");
                        }
                    } catch (Exception ex) {
                        AppLogger.log(ex.toString());
                    }
                    this.finish();
                    isOpenUrlMapping = true;
                }
            }

        }
        return isOpenUrlMapping;
    }

    private SwipeGestureLayout detailLayout;
    /**
     * The fragment shown by showDetailFragment, which receives forwarded activity results; it is
     * null until one is shown or if creation failed.
     */
    private Fragment currentFragment;
}
