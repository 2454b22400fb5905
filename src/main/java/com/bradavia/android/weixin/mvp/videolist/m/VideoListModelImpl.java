/*
 * Fetches one page of a video list and reports it through GetVideoListenter. The request is built
 * from sourcetype, dmeid, sid and page. The callback parses the "data" array into VideoDomain
 * objects only when the response succeeds with a positive total. Each onSuccess call also hands
 * over the RespondEntity, so the caller can read fields such as getTotal.
 */
package com.bradavia.android.weixin.mvp.videolist.m;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.VideoListRequest2;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListModelImpl implements VideoListModel {
    @Override
    public void GetVideoList(int sourcetype, String dmeid, String sid, int page, final GetVideoListenter listener) {
        new RequestBuilder().setRequest(new VideoListRequest2(sourcetype, dmeid, sid, page)).setListener(new RequestBuilder.ResponseListener() {
            @Override
            public void onResponse(int actionID, String json, RespondEntity respondEntity, Object reference, VolleyError error, Object... objects) {
                // Tested first, so respondEntity is only read for a non-empty body that came with
                // no VolleyError.
                if (CheckUtils.isEmpty(json) || CheckUtils.isNotNull(error)) {
                    listener.OnError(error);
                } else {
                    // Example: success with total 25 parses the data array here; success with
                    // total 0 skips this block and is handled by the checks below.
                    if (respondEntity.isSuccess() && respondEntity.getTotal() > 0) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(json);
                            // The TypeToken keeps the List<VideoDomain> element type, which Gson
                            // needs to build VideoDomain items rather than generic maps.
                            List<VideoDomain> videoList = JsonHelper.fromJson(jsonObject.getString("data").toString(), new TypeToken<List<VideoDomain>>() {
                            }.getType());
                            // An empty or missing "data" array is passed on as onSuccess(null, ...),
                            // so listeners must accept a null list.
                            if (CheckUtils.isNotNull(videoList) && videoList.size() > 0) {
                                listener.onSuccess(videoList, respondEntity);
                            } else {
                                listener.onSuccess(null, respondEntity);
                            }

                        } catch (JSONException e) {
                            listener.OnError(e);
                        }
                    }
                    // Success with a total of 0 is an empty page. A non-success response reports
                    // OnError with a null exception, since error was null to get here.
                    if (respondEntity.isSuccess() && respondEntity.getTotal() == 0) {
                        listener.onSuccess(null, respondEntity);
                    } else if (!respondEntity.isSuccess()) {
                        listener.OnError(error);
                    }
                }
            }
        }).execute();
    }

    /**
     * Callback for GetVideoList. onSuccess can receive a null list, and OnError can receive a
     * VolleyError, a JSONException or null.
     */
    public interface GetVideoListenter {
        void onSuccess(List<VideoDomain> videoList, RespondEntity respondEntity);

        void OnError(Exception e);
    }
}
