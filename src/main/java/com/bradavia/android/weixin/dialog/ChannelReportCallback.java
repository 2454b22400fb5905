package com.bradavia.android.weixin.dialog;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.RequestBuilder;

/**
 *
 * @Description (频道上报)
 *
 */
final class ChannelReportCallback implements RequestBuilder.ResponseListener
{
	/**
	 * The reply is ignored; a failed channel report is neither retried nor shown.
	 */
	@Override
	public void onResponse(int requestType, String requestUrl, RespondEntity responseString, Object obj, VolleyError vError, Object... params)
	{
	}
}
