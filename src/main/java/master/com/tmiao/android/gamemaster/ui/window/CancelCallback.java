/*
 * Runnable for the timeout path of a permission request; it hides the plugin window of the window
 * it was given.
 */
package master.com.tmiao.android.gamemaster.ui.window;

/**
 * 未授予悬浮窗权限：隐藏插件窗口
 */
class CancelCallback implements Runnable {

    final PluginsWindow window;

    CancelCallback(PluginsWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.hidePluginWindow();
    }
}
