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
	public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object parsedData, VolleyError error, Object... args)
	{
	}
}
