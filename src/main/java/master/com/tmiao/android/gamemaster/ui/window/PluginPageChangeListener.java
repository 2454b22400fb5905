/*
 * Asks the window to recompute its layout whenever a page becomes selected.
 */
package master.com.tmiao.android.gamemaster.ui.window;

import android.support.v4.view.ViewPager;

/**
 * 翻页后按当前页重新计算窗口尺寸（首页与其他页高度不同）
 */
class PluginPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final PluginsWindow window;

    PluginPageChangeListener(PluginsWindow window) {
        this.window = window;
    }

    @Override
    public void onPageSelected(int position) {
        // Runs only when a page is selected, not while the pager scrolls.
        window.updateLayout();
    }
}
