package com.bradavia.android.weixin.dialog;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.position.IntegralHelper;
import com.bradavia.android.weixin.request.RequestBuilder;

/**
 *
 * @Description (分享上报回调)
 *
 */
final class ShareReportCallback implements RequestBuilder.ResponseListener
{
	@Override
	public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object parsedData, VolleyError error, Object... args)
	{
		// Adds the reply's score to the logged-in user, then clears the share so reportShare does
		// nothing until the next prepareShare.
		IntegralHelper.updateScore(ProjectApplication.getLoginUser(), entity.getScore());
		ReportHelper.shareReport = null;
	}
}
