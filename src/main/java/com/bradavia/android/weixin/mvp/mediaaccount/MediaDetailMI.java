/*
 * Loads one media account's detail with a QTMediaDetail request and reports the parsed MediaDomain
 * to a listener. Responses that are empty, failed or unsuccessful go to OnError.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MediaDomain;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据请求层实现类
 */
public class MediaDetailMI implements MediaDetailM
{
	/**
	 * Callback for one detail request. OnError receives either the Volley error, which can be
	 * null, or the JSONException from parsing.
	 */
	public static interface GetMediaDetailListenter
	{
		void OnEmpty();
		void OnSuccess(MediaDomain mediaDomain);
		void OnError(Exception e);
	}
	
	/**
	 * 数据请求
	 * @see com.bradavia.android.weixin.mvp.mediaaccount.MediaDetailM#GetMediaDetail(java.lang.String, com.bradavia.android.weixin.mvp.mediaaccount.MediaDetailMI.GetMediaDetailListenter)
	 */
	@Override
	public void GetMediaDetail(String id, final GetMediaDetailListenter listenter)
	{
		new RequestBuilder().setRequest(new QTMediaDetail(id)).setResponseListener(new RequestBuilder.ResponseListener()
		{
			@Override
			public void onResponse(int id, String rawBody, RespondEntity entity, Object extra, VolleyError error, Object... params)
			{
				// An empty body, a Volley error or an unsuccessful entity is reported through
				// OnError with the Volley error, which is null unless the request itself failed.
				if (CheckUtils.isEmpty(rawBody) || CheckUtils.isNotNull(error) || !entity.isSuccess())
				{
					listenter.OnError(error);
					return;
				}
				if (entity.isSuccess())
				{
					try
					{
						// The detail object sits under the "data" key. A JSONException goes to
						// OnError.
						MediaDomain mediaDomain = JsonHelper.fromJson(new JSONObject(rawBody).getString("data").toString(), new TypeToken<MediaDomain>()
						{
						}.getType());
						// Success is reported with whatever JsonHelper returns, and no null check
						// is made first.
						listenter.OnSuccess(mediaDomain);
						
					}
					catch (JSONException e)
					{
						listenter.OnError(e);
					}
				}
				else
				{
					listenter.OnEmpty();
				}
			}
		}).execute();
	}
	
}
