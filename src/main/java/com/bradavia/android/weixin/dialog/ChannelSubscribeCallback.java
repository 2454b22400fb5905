package com.bradavia.android.weixin.dialog;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.RequestBuilder;

/**
 *
 * @Description (订阅上报)
 *
 */
final class ChannelSubscribeCallback implements RequestBuilder.ResponseListener
{
	/**
	 * The reply is ignored; a subscribe report is fire-and-forget.
	 */
	@Override
	public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object parsedData, VolleyError error, Object... args)
	{
		
	}
}
