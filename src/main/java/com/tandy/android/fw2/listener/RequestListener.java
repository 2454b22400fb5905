/*
 * Callbacks for a request identified by requestCode. Each one returns whether the callee handled
 * the result.
 */
package com.tandy.android.fw2.listener;

import com.android.volley.VolleyError;

/**
 * 请求回调，返回 true 表示已处理
 */
public interface RequestListener {

    boolean onRequestSuccess(int requestCode, String rawBody, Object... args);

    boolean onRequestError(int requestCode, String tip, VolleyError error, Object... args);
}
