/*
 * Runnable for the granted path of a permission request: it lays the window out, then shows it.
 */
package master.com.tmiao.android.gamemaster.ui.window;

/**
 * 悬浮窗权限已授予：按当前屏幕重新布局并显示插件窗口
 */
class SuccessCallback implements Runnable {

    final PluginsWindow window;

    SuccessCallback(PluginsWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        // The layout is updated first, so the window appears at its current size.
        window.updateLayout();
        window.showPluginWindow();
    }
}
