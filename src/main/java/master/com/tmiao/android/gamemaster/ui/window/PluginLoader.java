/*
 * Runnable for a background thread, since Android forbids network access on the main thread. It
 * fetches the plugin URL, reads the whole body into memory, decodes it as UTF-8 and posts the URL
 * and HTML as a LOADED message to the handler. Any IOException, including an HTTP error status
 * raised by getInputStream, is only printed, so no page is added for that URL.
 */
package master.com.tmiao.android.gamemaster.ui.window;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台线程：读取插件地址的网页内容，交给主线程的 LoadHandler 生成插件页面
 */
class PluginLoader implements Runnable {

    final String url;

    final Handler handler;

    PluginLoader(PluginsWindow window, String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // HttpURLConnection throws here for 4xx and 5xx responses, which sends control to the
            // catch block.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns −1 at end of stream. A 10000-byte body is read as 4096, 4096 and 1808
            // bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares. sendToTarget
            // delivers the message on the handler's looper.
            handler.obtainMessage(LoadHandler.LOADED, new String[]{url, out.toString("UTF-8")}).sendToTarget();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
