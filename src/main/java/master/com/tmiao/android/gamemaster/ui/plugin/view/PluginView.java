/*
 * A WebView with JavaScript enabled that renders an HTML string it was given, using the plugin's
 * address as the base URL.
 */
package master.com.tmiao.android.gamemaster.ui.plugin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * 插件页面：显示插件地址载入的网页内容
 */
public class PluginView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public PluginView(Context context, String url, String html) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // Using url as the base makes relative links and same-origin rules resolve against the
        // plugin's address. The null last argument passes no history URL.
        loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
    }
}
