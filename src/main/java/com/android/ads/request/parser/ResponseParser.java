/*
 * Turns the raw response bytes into a string, using the charset named in the response headers and
 * falling back to UTF-8 when none is named.
 */
package com.android.ads.request.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * 把广告配置接口的返回解码为文本
 */
public class ResponseParser {

    public String parse(NetworkResponse response) {
        try {
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // For a charset name the platform does not support, the bytes are decoded with the
            // platform default charset.
            return new String(response.data);
        }
    }
}
