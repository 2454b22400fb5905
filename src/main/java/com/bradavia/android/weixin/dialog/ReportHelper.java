package com.bradavia.android.weixin.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.entity.req.AppReportReqEntity;
import com.bradavia.android.weixin.entity.req.ChannelReportReqEntity;
import com.bradavia.android.weixin.entity.req.ShareReportEntity;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.ArticleViewReportRequest;
import com.bradavia.android.weixin.request.api.ChannelReportRequest;
import com.bradavia.android.weixin.request.api.ChannelSubscribeRequest;
import com.bradavia.android.weixin.request.api.ChannelUnsubscribeRequest;
import com.bradavia.android.weixin.request.api.ShareReportRequest;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @Description (上报工具类)
 *
 */
public class ReportHelper
{
	/**
	 * 分享上报
	 */
	static ShareReportEntity	shareReport;

	/**
	 * 待上报的浏览：id → 浏览类型
	 */
	static Map<String, Integer>	pendingViews	= new HashMap<String, Integer>();

	/**
	 *
	 * @Description (频道上报)
	 *
	 */
	public static void reportChannels()
	{
		// Read once; every type 2 entry below takes this channel's id.
		ChannelItemRespEntity mainChannel = ChannelCache.getInstance().getMainChannel();
		List<Object> reportChannels = new ArrayList<Object>();
		// The cache's channel list and its size are read again on each pass.
		for (int i = 0; i < ChannelCache.getInstance().getSubscribedChannels().size(); i++)
		{
			ChannelItemRespEntity channelItemRespEntity = ChannelCache.getInstance().getSubscribedChannels().get(i);
			// Null entries and entries of type -2 are never reported.
			if (CheckUtils.isNotNull(channelItemRespEntity) && channelItemRespEntity.getType() != -2)
			{
				// Type 2 entries are reported under the main channel's id, and dropped when there
				// is no main channel.
				String channelId = channelItemRespEntity.getId();
				if (2 == channelItemRespEntity.getType())
				{
					if (CheckUtils.isNull(mainChannel))
					{
						continue;
					}

					channelId = mainChannel.getId();
				}

				ChannelReportReqEntity.Builder builder = new ChannelReportReqEntity.Builder();
				builder.setId(channelId);
				builder.setAliasname(channelItemRespEntity.getAliasname());
				builder.setName(channelItemRespEntity.getName());
				reportChannels.add(builder.getChannelReportReqEntity());
			}
		}

		// No request is sent when no channel qualifies.
		if (!CheckUtils.isEmpty(reportChannels))
		{
			String data = JsonHelper.toJson(reportChannels);
			new RequestBuilder().setRequest(new ChannelReportRequest(data))
					.setListener(new ChannelReportCallback()).execute();
		}
	}

	/**
	 *
	 * @Description (准备分享上报)
	 *
	 * @param platform
	 * @param objType
	 * @param objId
	 * @param channelId
	 */
	public static void prepareShare(int platform, int objType, int objId, String channelId)
	{
		// Only stores the details; nothing is sent until reportShare. A second call replaces an
		// unsent share.
		shareReport = new ShareReportEntity();
		shareReport.setPlatform(platform);
		shareReport.setObjType(objType);
		shareReport.setObjId(objId);
		shareReport.setViewCode(channelId);
	}

	/**
	 *
	 * @Description (分享上报)
	 *
	 */
	public static void reportShare()
	{
		// Without a prepared share or a logged-in user nothing is sent, and the prepared share
		// stays for a later call.
		if (CheckUtils.isNull(shareReport) || CheckUtils.isNull(ProjectApplication.getLoginUser()))
		{
			return;
		}

		// 用户没有登录时不上报
		new RequestBuilder().setRequest(
				new ShareReportRequest(String.valueOf(shareReport.getPlatform()), String.valueOf(shareReport.getObjType()), shareReport.getObjId(), shareReport.getViewCode()))
				.setListener(new ShareReportCallback()).execute();
	}

	/**
	 *
	 * @Description (记录待上报的浏览类型)
	 *
	 * @param id
	 * @param viewCode
	 */
	public static void record(String id, int viewCode)
	{
		pendingViews.put(id, viewCode);
	}

	/**
	 *
	 * @Description (上报记录过的浏览，未记录时类型为0)
	 *
	 * @param id
	 */
	public static void report(String id)
	{
		Integer viewCode = pendingViews.remove(id);
		reportItemView(id, CheckUtils.isNull(viewCode) ? 0 : viewCode);
	}

	/**
	 *
	 * @Description (文章上报)
	 *
	 * @param articleId
	 * @param viewCode
	 */
	public static void reportItemView(String articleId, int viewCode)
	{
		// Empty ids and "0" are skipped; any other string goes out as given.
		if (CheckUtils.isEmpty(articleId) || "0".equals(articleId))
		{
			return;
		}

		new RequestBuilder().setRequest(new ArticleViewReportRequest(articleId, viewCode))
				.setListener(new ArticleReportCallback()).execute();
	}

	/**
	 *
	 * @Description (收藏上报)
	 *
	 * @param channelId
	 */
	public static void reportFavorite(String channelId)
	{
		// Same rule as reportItemView: empty and "0" ids are skipped.
		if (CheckUtils.isEmpty(channelId) || "0".equals(channelId))
		{
			return;
		}

		new RequestBuilder().setRequest(new ChannelSubscribeRequest(channelId)).setListener(
				new ChannelSubscribeCallback()).execute();
	}

	/**
	 *
	 * @Description (取消收藏上报)
	 *
	 * @param channelId
	 */
	public static void reportUnfavorite(String channelId)
	{
		// Same rule as reportFavorite: empty and "0" ids are skipped.
		if (CheckUtils.isEmpty(channelId) || "0".equals(channelId))
		{
			return;
		}

		new RequestBuilder().setRequest(new ChannelUnsubscribeRequest(channelId)).setListener(
				new ChannelUnsubscribeCallback()).execute();
	}

	/**
	 *
	 * @Description (商店应用上报)
	 *
	 * @param context
	 */
	public static void reportInstalledAppsOnce(Context context)
	{
		// The flag is written only by InstalledAppsReportCallback, so until a successful reply
		// each call starts a new scan.
		Boolean isInstalled = PreferenceUtils.getInstance().getBoolean("KEY_DEVICES_INSTALL_APP", false);
		if (!isInstalled)
		{
			// Package scanning runs off the calling thread.
			new Thread(new InstalledAppsReporter(context)).start();
		}
	}

	/**
	 *
	 * @Description (商店应用)
	 *
	 * @param context
	 * @return
	 */
	public static List<AppReportReqEntity> collectInstalledApps(Context context)
	{
		// Null for a null context; an empty list when no non-system app is found.
		List<AppReportReqEntity> installApps = null;
		if (CheckUtils.isNull(context))
		{
			return installApps;
		}

		installApps = new ArrayList<AppReportReqEntity>();

		PackageManager pManager = context.getPackageManager();
		AppReportReqEntity.Builder builder = null;
		List<PackageInfo> infoList = pManager.getInstalledPackages(0);
		if (!CheckUtils.isEmpty(infoList))
		{
			for (int i = 0; i < infoList.size(); i++)
			{
				// A failure on one package is logged and skipped, so the rest are still reported.
				try
				{
					PackageInfo info = infoList.get(i);
					// Packages with FLAG_SYSTEM set are left out.
					if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
					{
						builder = new AppReportReqEntity.Builder();

						String name = info.applicationInfo.loadLabel(pManager).toString();
						builder.setName(name);

						String pName = info.packageName;
						builder.setPackagename(pName);

						int pCode = info.versionCode;
						builder.setVersion(pCode);

						// versionName may be null and is passed on as is.
						String pVersionName = info.versionName;
						builder.setVersionname(pVersionName);

						installApps.add(builder.getAppReportReqEntity());
					}
				}
				catch (Exception e)
				{
					AppLogger.log(e.toString());
				}
			}
		}

		return installApps;
	}
}
