package com.bradavia.android.weixin.dialog;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 *
 * @Description (上报安装包信息回调)
 *
 */
class InstalledAppsReportCallback implements RequestBuilder.ResponseListener
{
	final InstalledAppsReporter reporter;

	/**
	 *
	 * @Description (构造方法)
	 *
	 * @param reporter
	 */
	InstalledAppsReportCallback(InstalledAppsReporter reporter)
	{
		this.reporter = reporter;
	}

	@Override
	public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object parsedData, VolleyError error, Object... args)
	{
		// Stores the server's success result: true stops later scans, false lets the next
		// reportInstalledAppsOnce call scan and send again.
		PreferenceUtils.getInstance().putBoolean("KEY_DEVICES_INSTALL_APP", entity.isSuccess());
	}
}
