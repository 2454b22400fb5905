/*
 * Collects a BaseQTRequest, an optional result type, a listener and callback arguments, then
 * execute sends them as one form POST to the API host on a shared Volley queue. Every request gets
 * the common fields qt and version, plus uid and token when a user is logged in, and two headers.
 * When the response or error arrives, deliver picks the callback. RequestListener gets the raw
 * body, while ResponseListener also gets a parsed RespondEntity and, when setType was used, the
 * parsed data. The Volley request is tagged with the listener, so cancelAll(listener) drops
 * everything that listener started.
 */
package com.bradavia.android.weixin.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.api.BaseQTRequest;
import com.tandy.android.fw2.listener.RequestListener;
import com.tandy.android.fw2.net.UserAgentBuilder;
import com.tandy.android.fw2.utils.AppInfoUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求构建器：把 BaseQTRequest 的参数以表单 POST 发往 API 地址，在主线程回调监听者。
 * 监听者可以是 {@link ResponseListener}，也可以是 {@link RequestListener}。
 */
public class RequestBuilder {

    /**
     * One queue for the whole app, created on first use by getQueue.
     */
    private static RequestQueue queue;

    private BaseQTRequest request;

    private Type type;

    private Object listener;

    /**
     * This is not the Volley tag: it is used only as the single callback argument when no args are
     * set.
     */
    private Object tag;

    private Object[] args;

    /**
     * 接口回调
     */
    public interface ResponseListener {

        /**
         * @param requestCode 请求的 qt
         * @param rawBody 返回的原始内容，网络错误时为 null
         * @param entity 解析后的返回实体，网络错误时 success 为 false
         * @param parsedData 按 setType 解析的 data
         * @param error 网络错误
         * @param args setArgs 的参数，未设置时为 setTag 的值
         */
        void onResponse(int requestCode, String rawBody, RespondEntity entity, Object parsedData, VolleyError error, Object... args);
    }

    public RequestBuilder setRequest(BaseQTRequest request) {
        this.request = request;
        return this;
    }

    /**
     * setApi, setParams and request are aliases of setRequest and write the same field, so the
     * last call wins.
     */
    public RequestBuilder setApi(BaseQTRequest request) {
        return setRequest(request);
    }

    public RequestBuilder setParams(BaseQTRequest request) {
        return setRequest(request);
    }

    public RequestBuilder request(BaseQTRequest request) {
        return setRequest(request);
    }

    public RequestBuilder setType(Type type) {
        this.type = type;
        return this;
    }

    /**
     * Alias of setType, as are setResultType and responseType.
     */
    public RequestBuilder setResponseType(Type type) {
        return setType(type);
    }

    public RequestBuilder setResultType(Type type) {
        return setType(type);
    }

    public RequestBuilder responseType(Type type) {
        return setType(type);
    }

    /**
     * @param listener {@link ResponseListener} 或 {@link RequestListener}
     */
    public RequestBuilder setListener(Object listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Alias of setListener, as are setResponseListener, listener and bind.
     */
    public RequestBuilder setCallback(Object listener) {
        return setListener(listener);
    }

    public RequestBuilder setResponseListener(Object listener) {
        return setListener(listener);
    }

    public RequestBuilder listener(Object listener) {
        return setListener(listener);
    }

    public RequestBuilder bind(Object listener) {
        return setListener(listener);
    }

    public RequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder setArgs(Object... args) {
        this.args = args;
        return this;
    }

    public RequestBuilder withArgs(Object... args) {
        return setArgs(args);
    }

    /**
     * send and start both just run execute.
     */
    public void send() {
        execute();
    }

    public void start() {
        execute();
    }

    /**
     * 加入应用唯一的请求队列
     */
    public void execute() {
        // A request must have been set through setRequest or one of its aliases; there is no
        // default.
        final int qt = this.request.getRequestQT();
        final Map<String, String> params = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : this.request.getRequestParams().entrySet()) {
            // Entries with null values are skipped and never reach the form body.
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // These are put after the request's own params, so the common keys qt, uid, token and
        // version replace any same-named entries from the request.
        params.put("qt", String.valueOf(qt));
        if (UserSession.isLoggedIn()) {
            params.put("uid", String.valueOf(UserSession.getUserId()));
            params.put("token", UserSession.getUserToken());
        }
        params.put("version", String.valueOf(AppInfoUtils.getVersionCode()));
        final Map<String, String> headers = new HashMap<String, String>();
        // The header is built from the uid and token just put into params, or from empty strings
        // when no user is logged in.
        headers.put("User-Agent1", UserAgentBuilder.build(params.containsKey("uid") ? params.get("uid") : "",
                params.containsKey("token") ? params.get("token") : "", "", ""));
        // Sends the stored LOCATION_CITY_CODE preference, or "0" when it was never saved.
        headers.put("location", String.valueOf(PreferenceUtils.getInstance().getInt("LOCATION_CITY_CODE", 0)));
        // setArgs(1, 2) gives [1, 2] and ignores the tag; setTag("x") alone gives ["x"]; neither
        // gives an empty array. The array is fixed here, so later setter calls do not change this
        // request's callback arguments.
        final Object[] callbackArgs = this.args != null ? this.args
                : (this.tag != null ? new Object[] {this.tag} : new Object[0]);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ProjectConstants.Url.getAPI_HOST(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String body) {
                        deliver(qt, body, null, callbackArgs);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        deliver(qt, null, error, callbackArgs);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        };
        // Tagging the request with the listener lets cancelAll(listener) cancel every pending
        // request of that listener.
        stringRequest.setTag(this.listener);
        getQueue().add(stringRequest);
    }

    private void deliver(int qt, String body, VolleyError error, Object[] callbackArgs) {
        // Reads listener and type from this builder at delivery time; a listener that implements
        // both interfaces goes to RequestListener only when prefersResponseListener returns false.
        if (this.listener instanceof RequestListener && !prefersResponseListener()) {
            RequestListener requestListener = (RequestListener) this.listener;
            if (error == null) {
                requestListener.onRequestSuccess(qt, body, callbackArgs);
            } else {
                requestListener.onRequestError(qt, String.valueOf(error.getMessage()), error, callbackArgs);
            }
            return;
        }
        // Any other listener, including null, gets no callback.
        if (!(this.listener instanceof ResponseListener)) {
            return;
        }
        // On success the body is parsed into RespondEntity. When that gives null, or on a network
        // error, an empty entity is made whose description is the error message, the text "null"
        // when the error has no message, or empty.
        RespondEntity entity = error == null ? JsonHelper.<RespondEntity>fromJson(body, RespondEntity.class) : null;
        if (entity == null) {
            entity = new RespondEntity();
            entity.setDescription(error == null ? "" : String.valueOf(error.getMessage()));
        }
        // data is parsed only when a type was set and there was no network error; otherwise
        // parsedData is null.
        Object parsedData = (this.type == null || error != null) ? null : JsonHelper.fromJson(entity.getData(), this.type);
        ((ResponseListener) this.listener).onResponse(qt, body, entity, parsedData, error, callbackArgs);
    }

    /**
     * 同时实现两种回调的监听者（基类页面），交给子类真正覆写了的那一种：
     * onRequestSuccess 覆写在比 onResponse 更下层的类里时走 RequestListener。
     */
    private boolean prefersResponseListener() {
        if (!(this.listener instanceof ResponseListener)) {
            return false;
        }
        try {
            // getMethod finds the most-derived public declaration of each method. If a base page
            // declares both methods and a subclass overrides only onRequestSuccess, success is the
            // subclass and response is its superclass, so this returns false and RequestListener
            // is used. When both are declared in one class, or onResponse is declared lower, it
            // returns true.
            Class<?> response = this.listener.getClass().getMethod("onResponse", int.class, String.class,
                    RespondEntity.class, Object.class, VolleyError.class, Object[].class).getDeclaringClass();
            Class<?> success = this.listener.getClass().getMethod("onRequestSuccess", int.class, String.class,
                    Object[].class).getDeclaringClass();
            return !(response != success && response.isAssignableFrom(success));
        } catch (NoSuchMethodException e) {
            // A missing public method keeps the ResponseListener path.
            return true;
        }
    }

    /**
     * 取消应用请求队列中带此标记的请求
     */
    public static void cancelAll(Object tag) {
        // Works on the shared queue, which is created here if it does not exist yet.
        getQueue().cancelAll(tag);
    }

    private static synchronized RequestQueue getQueue() {
        if (queue == null) {
            // Uses the application context so the queue holds no Activity; HurlStack sends the
            // requests over HttpURLConnection.
            queue = Volley.newRequestQueue(TandyApplication.getContext(), new HurlStack());
        }
        return queue;
    }
}
