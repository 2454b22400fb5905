/*
 * Hosts one detail fragment inside a SwipeGestureLayout that also serves as the status-bar view.
 * The fragment class is named in the "KEY_FRAGMENT_NAME" extra, with its arguments in
 * "KEY_FRAGMENT_ARGUMENTS". Intents that carry a URI scheme are routed to other screens, and this
 * activity closes instead. Later intents stack more fragments on a back stack, and the theme and
 * status-bar colours follow night mode.
 */
package com.bradavia.android.weixin.ui.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.dialog.StatusBarHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.impl.GestureResultImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.bradavia.android.weixin.ui.frg.CommonWebViewFragment;
import com.bradavia.android.weixin.widget.SwipeGestureLayout;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 * (详情页的Fragment容器：显示KEY_FRAGMENT_NAME指定的页面)
 */
public class DetailFragmentActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before setContentView, because the base class's onContentChanged
        // pads obtainStatusBarView() during that call.
        this.detailLayout = new SwipeGestureLayout(this);
        this.detailLayout.setId(R.id.frl_detail);
        this.setContentView(this.detailLayout);
        // A handled scheme intent has already called finish(), so no fragment is shown.
        if (!this.handleSchemeIntent()) {
            Intent intent = this.getIntent();
            String fragmentName = intent.getStringExtra("KEY_FRAGMENT_NAME");
            Bundle arguments = intent.getBundleExtra("KEY_FRAGMENT_ARGUMENTS");
            if (CheckUtils.isNotEmpty(fragmentName)) {
                this.showDetailFragment(fragmentName, arguments);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String fragmentName = intent.getStringExtra("KEY_FRAGMENT_NAME");
        Bundle arguments = intent.getBundleExtra("KEY_FRAGMENT_ARGUMENTS");
        // Unlike showDetailFragment, this always creates a new instance and adds it over the
        // existing one with a back-stack entry. currentFragment and the gesture callback stay as
        // they were.
        Fragment fragment = this.createFragment(fragmentName, arguments);
        if (fragment != null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frl_detail, fragment, fragmentName);
            transaction.addToBackStack(null);
            // Allows committing after state has been saved, where commit() would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initTheme() {
        // Called from the base onCreate before super.onCreate, so the night or day style is in
        // place before any view is inflated.
        this.setTheme(NightModeHelper.isNightMode() ? R.style.DetailThemeNight : R.style.DetailTheme);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the fragment set by showDetailFragment.
        if (CheckUtils.isNotNull(this.currentFragment)) {
            this.currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int obtainStatusBarColor() {
        // Uses the night colour in night mode, or when StatusBarHelper reports no light-status-bar
        // support; otherwise it uses the regular status-bar colour.
        return NightModeHelper.isNightMode() || !StatusBarHelper.isLightStatusBarSupported()
                ? getResources().getColor(R.color.bg_gray_night) : getResources().getColor(R.color.bg_statu_bar);
    }

    @Override
    public void initSystemStatuBarStyleForKitkat() {
        // Asks for dark status-bar icons in day mode; setLightStatusBar has effect only on API 23
        // and up.
        setLightStatusBar(!NightModeHelper.isNightMode());
        super.initSystemStatuBarStyleForKitkat();
    }

    @Override
    public void initSystemStatuBarStyleForLollipop() {
        setLightStatusBar(!NightModeHelper.isNightMode());
        super.initSystemStatuBarStyleForLollipop();
    }

    @Override
    public View obtainStatusBarView() {
        return detailLayout;
    }

    private void showDetailFragment(String fragmentName, Bundle args) {
        // A fragment already registered under this tag, such as one restored by the fragment
        // manager, is reused rather than created again.
        this.currentFragment = this.getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (CheckUtils.isNull(this.currentFragment)) {
            this.currentFragment = this.createFragment(fragmentName, args);
        }
        if (CheckUtils.isNotNull(this.currentFragment)) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frl_detail, this.currentFragment, fragmentName);
            transaction.commitAllowingStateLoss();
            // Swipe results go to the fragment only if it implements GestureResultImpl and is not
            // a CommonWebViewFragment; otherwise any earlier callback is cleared.
            if (this.currentFragment instanceof GestureResultImpl
                    && !(this.currentFragment instanceof CommonWebViewFragment)) {
                detailLayout.setGestureActionCallBack((GestureResultImpl) this.currentFragment);
            } else {
                detailLayout.setGestureActionCallBack(null);
            }
        }
    }

    private Fragment createFragment(String fragmentName, Bundle args) {
        Fragment fragment = null;
        // Fragment.instantiate throws for a class name that cannot be instantiated. The exception
        // is logged and null is returned, so callers skip the transaction.
        try {
            fragment = Fragment.instantiate(this, fragmentName, args);
        } catch (Exception e) {
            AppLogger.log(e.toString());
        }
        return fragment;
    }

    /**
     * 处理jianeng scheme跳转，已处理时返回true
     */
    private boolean handleSchemeIntent() {
        Intent intent = this.getIntent();
        String scheme = intent.getScheme();
        if (CheckUtils.isEmpty(scheme)) {
            return false;
        }
        // Any non-empty scheme finishes the activity and returns true, but only schemes with this
        // prefix are dispatched by host.
        if (scheme.startsWith("jianeng")) {
            try {
                Uri uri = intent.getData();
                String host = uri.getHost();
                // A missing data URI, or a missing or non-numeric id, throws here; the exception
                // is logged and the activity still finishes.
                int id = Integer.parseInt(uri.getQueryParameter("id"));
                // Each recognised host opens its screen with the parsed id; any other host shows
                // the toast asking for an update.
                if ("articledetail".equals(host)) {
                    UrlNavigator.openArticleDetail(this, id, "");
                } else if ("wxdetail".equals(host)) {
                    UrlNavigator.openMicrnoArticles(this, id);
                } else if ("appdetail".equals(host)) {
                    UrlNavigator.openAppRecommendDetail(this, id);
                } else if ("specialdetail".equals(host)) {
                    UrlNavigator.openSpecialDetail(this, id);
                } else {
                    ToastUtils.show("当前版本不支持该操作，请更新至最新版本~");
                }
            } catch (Exception ex) {
                AppLogger.log(ex.toString());
            }
        }
        this.finish();
        return true;
    }

    private SwipeGestureLayout detailLayout;
    private Fragment currentFragment;
}
