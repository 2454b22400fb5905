/*
 * Base activity that sets the theme before creation and styles the status bar whenever content is
 * set. On Lollipop and up it colours the bar with obtainStatusBarColor(). On KitKat it makes the
 * bar translucent and pads obtainStatusBarView() down by the bar's height. Subclasses customise
 * this through the obtain and init methods.
 */
package com.bradavia.android.weixin.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.NightModeHelper;

/**
 * 页面基类：主题与状态栏
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the theme applies to the window and to every inflated
        // view.
        initTheme();
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置内容后套用状态栏样式
     */
    @Override
    public void onContentChanged() {
        // Runs after every setContentView, so the styling always matches the current content.
        super.onContentChanged();
        if (isNeedTransparentStatuBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                initSystemStatuBarStyleForLollipop();
            } else {
                initSystemStatuBarStyleForKitkat();
            }
        }
    }

    protected void initTheme() {
        NightModeHelper.applyTheme(this);
    }

    /**
     * 状态栏透明时让出状态栏高度的视图
     */
    public View obtainStatusBarView() {
        return null;
    }

    public boolean isNeedTransparentStatuBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public int obtainStatusBarColor() {
        return getResources().getColor(R.color.bg_statu_bar);
    }

    /**
     * 透明状态栏，内容视图下移状态栏的高度
     */
    public void initSystemStatuBarStyleForKitkat() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View view = obtainStatusBarView();
        if (view != null) {
            // Sets the top padding rather than adding to it, so a 72-pixel bar gives top padding
            // 72 however often this runs.
            view.setPadding(view.getPaddingLeft(), getStatusBarHeight(), view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }

    public void initSystemStatuBarStyleForLollipop() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(obtainStatusBarColor());
    }

    protected void setLightStatusBar(boolean light) {
        // The light-status-bar flag exists only from API 23; earlier versions return with nothing
        // changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            // Changes only the light-status-bar bit and keeps the other system UI flags.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform dimension; if the resource is not found, the height is 0 and no
        // padding is added.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
