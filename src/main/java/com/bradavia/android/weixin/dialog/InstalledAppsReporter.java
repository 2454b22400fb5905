package com.bradavia.android.weixin.dialog;

import android.content.Context;

import com.bradavia.android.weixin.entity.req.AppReportReqEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.InstalledAppsReportRequest;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import java.util.List;

/**
 *
 * @Description (应用上报)
 *
 */
final class InstalledAppsReporter implements Runnable
{
	final Context context;

	/**
	 *
	 * @Description (构造方法)
	 *
	 * @param context
	 */
	InstalledAppsReporter(Context context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		// Runs on the thread started by reportInstalledAppsOnce.
		if (CheckUtils.isNull(context))
		{
			return;
		}

		List<AppReportReqEntity> installtedApps = ReportHelper.collectInstalledApps(context);
		// Null or empty means nothing to send; the flag stays unset, so a later call scans again.
		if (!CheckUtils.isEmpty(installtedApps))
		{
			String data = JsonHelper.toJson(installtedApps);
			// The callback receives this reporter but only writes the preference flag.
			new RequestBuilder().setRequest(new InstalledAppsReportRequest(data))
					.setListener(new InstalledAppsReportCallback(this)).execute();
		}
	}
}
