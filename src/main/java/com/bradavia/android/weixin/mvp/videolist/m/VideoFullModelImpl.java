/*
 * Requests a video's data by sid and reports it to a callback, together with the player that asked
 * for it. videoPlay plays no part in the request; it is handed back unchanged in onSuccess so the
 * caller can match the result to that player. The callback parses only the "data" object into a
 * VideoDomain. Every failure, whether transport, status or parse, goes to OnError instead.
 */
package com.bradavia.android.weixin.mvp.videolist.m;

import android.util.Log;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.VideoUrlRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.google.gson.reflect.TypeToken;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFullModelImpl implements VideoFullModel {
    @Override
    public void getVideoUrl(String sid, String id,final GetVideoUrltenter listener, final JCVideoPlayerStandard videoPlay) {
        new RequestBuilder().setRequest(new VideoUrlRequest(sid)).setListener(new RequestBuilder.ResponseListener() {
            @Override
            public void onResponse(int actionID, String json, RespondEntity respondEntity, Object reference, VolleyError error, Object... objects) {
                // Logs the action ID and the full response body at error level for every response,
                // including failed ones.
                Log.e("----" + actionID, "onResponse: " + json);
                // A transport error, a non-success response (with a null error) and a body
                // without "data" reach OnError.
                if (CheckUtils.isNotNull(error)) {
                    listener.OnError(error);
                } else {
                    if (respondEntity.isSuccess()) {
                        JSONObject jsonObject;
                        try {
                            // An empty body with a success status and no VolleyError makes this
                            // constructor throw, so that case also ends in OnError.
                            jsonObject = new JSONObject(json);
                            // Only the "data" object is parsed. A JSONException goes to OnError.
                            VideoDomain video = JsonHelper.fromJson(jsonObject.getString("data").toString(), new TypeToken<VideoDomain>() {
                            }.getType());
                            listener.onSuccess(video, videoPlay);
                        } catch (JSONException e) {
                            listener.OnError(e);
                        }
                    } else {
                        listener.OnError(error);
                    }
                }
            }
        }).execute();
    }

    /**
     * Callback for getVideoUrl; for each response exactly one of its two methods is called, unless
     * onSuccess itself throws.
     */
    public interface GetVideoUrltenter {
        void onSuccess(VideoDomain video, JCVideoPlayerStandard videoPlay);

        /**
         * Receives a VolleyError, a JSONException, or null when the server reported failure
         * without a transport error.
         */
        void OnError(Exception e);
    }
}
