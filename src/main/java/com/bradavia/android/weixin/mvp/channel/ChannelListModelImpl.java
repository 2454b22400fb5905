/*
 * Fetches the channel list with a VideoChannelListRequest. On a usable response it replaces the
 * list held in the VideoChannelCache singleton, then passes the parsed list to the listener. Each
 * response reaches the listener exactly once, through either onSuccess or OnError.
 */
package com.bradavia.android.weixin.mvp.channel;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.cache.VideoChannelCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.VideoChannelListRequest;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListModelImpl implements ChannelListModel{

    /**
     * Callback for one channel list request. OnError can receive null when the request itself did
     * not fail.
     */
    public interface GetChannelListenter{
        void onSuccess(List<ChannelDomain> channelDomains);
        void OnError(Exception e);
    }
    
    @Override
    public void GetChannelList(final GetChannelListenter listenter) {
        // Sampled once, before the request is sent, so it reflects the cache as it was at call
        // time. It is true when the cache list is null or holds no items.
        final boolean isRefresh = CheckUtils.isNull(VideoChannelCache.getInstance().getChannelList())||VideoChannelCache.getInstance().getChannelList().size()==0;
        new RequestBuilder().setRequest(new VideoChannelListRequest()).setResponseListener(new RequestBuilder.ResponseListener() {
            
            @Override
            public void onResponse(int id, String rawBody, RespondEntity entity, Object extra, VolleyError error,
                    Object... params) {
                // An empty body or a Volley error is reported at once with the Volley error, which
                // is null when only the body was empty.
                if(CheckUtils.isEmpty(rawBody)||CheckUtils.isNotNull(error)){
                    listenter.OnError(error);
                    return;
                }
                // An unsuccessful entity, a total of 0 or a parse that yields no channels goes to
                // OnError with a null error.
                if(entity.isSuccess()&&entity.getTotal()>0){
                    List<ChannelDomain> channelList = null;
                    try {
                        // The channel array sits under the top-level "data" key. A JSONException
                        // is only printed, which leaves channelList null so that the response
                        // falls through to OnError.
                        channelList = JsonHelper.fromJson(new JSONObject(rawBody).getString("data")
                        .toString(), new TypeToken<List<ChannelDomain>>() {}.getType());
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(CheckUtils.isNotNull(channelList)&&channelList.size()>0){
                        // The cache is cleared before the new list is set, so its contents are
                        // replaced rather than appended to.
                        VideoChannelCache.getInstance().clearChannelList();
                        VideoChannelCache.getInstance().setChannelList(channelList);
                        // refresh runs only for the first fill. For example, if the cache already
                        // held 5 channels when the call started, the list is still replaced, but
                        // refresh is skipped.
                        if(isRefresh)
                            VideoChannelCache.getInstance().refresh();
                        listenter.onSuccess(channelList);
                        return;
                    }
                }
                listenter.OnError(error);
            }
        }).execute();
    }

   
    
}
