/*
 * Presenter that fetches one video's details and hands the result to whichever view is attached.
 * attachView stores the view and detachView clears it. getVideoDetail sends the request through
 * RequestBuilder, and the callback checks the view for null before each call, so a response that
 * arrives after detachView reaches no view. Success leads to receiveVideoDetail with the parsed
 * entity. An empty body, a transport error, a non-success response or a JSON error leads to
 * showLoadFaild.
 */
package com.bradavia.android.weixin.mvp.videodetail;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.VideoDetailEntity;
import com.bradavia.android.weixin.mvp.Presenter;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailP implements Presenter<VideoDetailV> {
    /**
     * Shared by the lifecycle methods and the asynchronous response callback; it is null whenever
     * no view is attached.
     */
    VideoDetailV view;

    @Override
    public void attachView(VideoDetailV view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void getVideoDetail(String id, String action) {
        new RequestBuilder().setRequest(new VideoDetail(id, action)).setListener(new RequestBuilder.ResponseListener() {
            @Override
            public void onResponse(int actionID, String json, RespondEntity respondEntity, Object reference, VolleyError error, Object... objects) {
                // Tested first, so respondEntity is only read for a non-empty body that came with
                // no VolleyError.
                if (CheckUtils.isEmpty(json) || CheckUtils.isNotNull(error)) {
                    if (view != null)
                        view.showLoadFaild(error);
                } else {
                    if (respondEntity.isSuccess()) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(json);
                            // Only the "data" member is turned into the entity. If "data" is
                            // absent, the JSONException goes to showLoadFaild.
                            VideoDetailEntity entity = JsonHelper.fromJson(jsonObject.getString("data").toString(), new TypeToken<VideoDetailEntity>() {
                            }.getType());
                            if (view != null)
                                view.receiveVideoDetail(entity);
                        } catch (JSONException e) {
                            if (view != null)
                                view.showLoadFaild(e);
                        }
                    } else {
                        // error is null on this branch, so the view gets showLoadFaild(null) for a
                        // response the server marked as failed.
                        if (view != null)
                            view.showLoadFaild(error);
                    }
                }

            }
        }).execute();

    }
}
