/*
 * Handler bound to the main looper, so work posted to it runs on the UI thread whichever thread
 * creates it.
 */
package master.com.tmiao.android.gamemaster.ui.window;

import android.os.Handler;
import android.os.Looper;

/**
 * 插件窗口的主线程 Handler
 */
class MainHandler extends Handler {

    MainHandler(PluginsWindow window) {
        super(Looper.getMainLooper());
    }
}
