/*
 * Receives LOADED messages on the given looper. Each message's obj is a String array holding the
 * URL and the HTML. The handler wraps them in a PluginView, with the window serving as the
 * Context, and adds it to the window. Messages with any other what value are ignored.
 */
package master.com.tmiao.android.gamemaster.ui.window;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import master.com.tmiao.android.gamemaster.ui.plugin.view.PluginView;

/**
 * 主线程：把 PluginLoader 读到的插件内容做成插件页面，加入插件窗口
 */
class LoadHandler extends Handler {

    static final int LOADED = 1;

    final PluginsWindow window;

    LoadHandler(PluginsWindow window, Looper looper) {
        super(looper);
        this.window = window;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == LOADED) {
            // Index 0 holds the base URL and index 1 the HTML, matching the array PluginLoader
            // sends.
            String[] page = (String[]) msg.obj;
            window.addPlugin(new PluginView(window, page[0], page[1]));
        }
    }
}
