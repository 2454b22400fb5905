/*
 * A WebView that turns on JavaScript and DOM storage as soon as it is built, whether it is created
 * in code or inflated from layout XML.
 */
package com.tandy.android.fw2.tandywebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 打开 JavaScript 与 DOM 存储的 WebView
 */
public class TandyWebView extends WebView {

    public TandyWebView(Context context) {
        // Passes null attributes to the two-argument constructor, so both ways of creating the
        // view share one setup.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public TandyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
