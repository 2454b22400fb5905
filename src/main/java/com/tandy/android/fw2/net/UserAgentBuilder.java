/*
 * Builds a User-Agent value by appending uid and token parts to the system WebView's default agent
 * string.
 */
package com.tandy.android.fw2.net;

import android.webkit.WebSettings;

import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 请求头 User-Agent1 的值：系统 UA 之后附上用户 id 与 token
 */
public final class UserAgentBuilder {

    private UserAgentBuilder() {}

    public static String build(String uid, String token, String channel, String version) {
        // With uid "7" and token "t" the result is the default agent followed by " uid/7 token/t".
        // A null uid becomes "uid/null".
        return WebSettings.getDefaultUserAgent(TandyApplication.getContext()) + " uid/" + uid + " token/" + token;
    }
}
