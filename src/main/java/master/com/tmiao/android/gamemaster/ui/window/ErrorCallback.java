/*
 * Runnable for the path where the settings page cannot be opened; it hides the plugin window of
 * the window it was given.
 */
package master.com.tmiao.android.gamemaster.ui.window;

/**
 * 无法请求悬浮窗权限：隐藏插件窗口
 */
class ErrorCallback implements Runnable {

    final PluginsWindow window;

    ErrorCallback(PluginsWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.hidePluginWindow();
    }
}
