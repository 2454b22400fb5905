/*
 * Builds one GET request to the ads config endpoint each time request is called. The response
 * bytes go through the ResponseParser, and the resulting text goes to the ResponseCallback
 * together with the HTTP status. setParser and setCallback must both be called first, because both
 * are used without null checks. All builders share one lazily created Volley queue.
 */
package com.android.ads.request;

import com.android.ads.request.parser.ResponseParser;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 广告配置请求：GET 接口地址下的 /ads/config，返回内容交给解析器，再回调给调用者
 */
public class RequestBuilder {

    /**
     * Shared by every instance and created only once, under the class lock, on the first request.
     */
    private static RequestQueue queue;

    private ResponseParser parser;

    private ResponseCallback callback;

    /**
     * 广告配置回调
     */
    public interface ResponseCallback {

        void onResponse(int statusCode, String data, VolleyError error, Object... params);
    }

    public RequestBuilder setParser(ResponseParser parser) {
        this.parser = parser;
        return this;
    }

    public RequestBuilder setCallback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Request<String> request = new Request<String>(Request.Method.GET, ProjectConstants.Url.getAPI_HOST() + "/ads/config",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With no network response, as on a timeout or with no connection, the
                        // status reported is 0.
                        int statusCode = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
                        // The error path never passes data or extra params to the callback.
                        callback.onResponse(statusCode, null, error);
                    }
                }) {
            // Written in parseNetworkResponse on Volley's worker thread and read later in
            // deliverResponse, carrying the status code from one step to the other.
            private int statusCode;

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                statusCode = response.statusCode;
                // The cache entry is built from the response headers, so Volley may reuse this
                // response as far as HTTP caching allows.
                return Response.success(parser.parse(response), HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(String response) {
                callback.onResponse(statusCode, response, null);
            }
        };
        synchronized (RequestBuilder.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(TandyApplication.getContext(), new HurlStack());
            }
        }
        queue.add(request);
    }
}
