/*
 * Routes navigation requests to app screens, the system browser or APK downloads; these come as
 * deep-link URLs, banner ads, top ads and direct calls. Most screen targets are fragments inside a
 * generic host activity: the helpers pack a fragment class name and an argument Bundle into an
 * Intent. openDetailActivity, openVideoActivity and openLoginActivity differ only in which host
 * activity they start. openUrl dispatches on the jnviewcode query parameter, openBanner prefers an
 * action URL over the numeric operate code, and openTopAd picks one of two type/URL pairs. The
 * only shared state is the last login dialog shown, kept in a static field and read through
 * getLoginDialog.
 */
package com.bradavia.android.weixin.dialog;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.download.ApkDownloadManager;
import com.bradavia.android.weixin.download.DownloadCountService;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopAdInfoRespEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFragment;
import com.bradavia.android.weixin.ui.act.ArticleImageShowActivity;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.bradavia.android.weixin.ui.act.LoginFragmentActivity;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.bradavia.android.weixin.ui.act.VideoFragmentActivity;
import com.bradavia.android.weixin.ui.frg.AbountMeFragment;
import com.bradavia.android.weixin.ui.frg.AppRecommendDetailFragment;
import com.bradavia.android.weixin.ui.frg.AppRecommendFragment;
import com.bradavia.android.weixin.ui.frg.ArticleDetailContainerFragment;
import com.bradavia.android.weixin.ui.frg.ArticleSpecialDetailFragment;
import com.bradavia.android.weixin.ui.frg.ChannelArticleListFragment;
import com.bradavia.android.weixin.ui.frg.CommonNestedFragment;
import com.bradavia.android.weixin.ui.frg.CommonWebViewFragment;
import com.bradavia.android.weixin.ui.frg.FeedBackFragment;
import com.bradavia.android.weixin.ui.frg.FindMicroNoSearchFragment;
import com.bradavia.android.weixin.ui.frg.FindMicroNoSearchMoreFragment;
import com.bradavia.android.weixin.ui.frg.IntegralDetailFragment;
import com.bradavia.android.weixin.ui.frg.IntegralTaskCenterFragment;
import com.bradavia.android.weixin.ui.frg.MicrnoArticleListFragment;
import com.bradavia.android.weixin.ui.frg.MyCommentContainerFragment;
import com.bradavia.android.weixin.ui.frg.PushIdsArticleListFragment;
import com.bradavia.android.weixin.ui.frg.QRHelperFragment;
import com.bradavia.android.weixin.ui.frg.SearchIndexFragment;
import com.bradavia.android.weixin.ui.frg.SignStrategyFragment;
import com.bradavia.android.weixin.ui.frg.SystemMsgListFragment;
import com.bradavia.android.weixin.ui.frg.UserLoginFragment;
import com.bradavia.android.weixin.ui.frg.WeiboShareFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogUserLoginFragment;
import com.tandy.android.fw2.net.UserAgentBuilder;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;

/**浏览类型
 * 外部: external（当定义了jnactionurl时，可以传该参数，从而实现外部）
 * 内置: internal (当定义了jnactionurl时，可以传该参数，从而实现内部)
 * wxusersearch: 查wx号 -key
 * articlesearch: 查询文章 -key
 * goodssearch: 查询好货  -key（不处理）
 * systemmsglist: 系统消息
 * videolist: 视频列表 -cid
 * articlelistbycid: 文章列表 -cid
 * articledetail: 文章详情 - id
 * wxdetail: 公众号详情 - id
 * appdetail: 应用详情 - id
 * specialdetail: 专题详情 - id
 * goodsdetail: 好货详情 - id（不处理）
 * commentmsglist: 评论列表
 * **/
public class UrlNavigator
{
	/**
	 * Set by openLogin each time it shows the dialog form of login and never cleared here, so
	 * getLoginDialog checks that its dialog is still showing before handing it out.
	 */
	private static DialogUserLoginFragment	loginDialog	= null;
	
	/**根据url打开**/
	public static void openUrl(Activity aty, String url)
	{
		// A null activity or empty URL ends the call without any navigation or logging.
		if (CheckUtils.isNull(aty) || CheckUtils.isEmpty(url))
		{
			return;
		}
		// Every branch below shares one catch. Any exception, such as a NumberFormatException from
		// a missing or non-numeric id, makes the URL open in the built-in web view instead.
		// Example: jnviewcode=wxdetail with id=abc fails to parse and is shown as a web page.
		try
		{
			Uri uri = Uri.parse(url);
			// The jnviewcode parameter selects the branch. A URL without it matches no code and is
			// opened only when it contains yinews.
			String code = uri.getQueryParameter("jnviewcode");
			if ("internal".equals(code)) // 内置
			{
				openWebView(aty, url);
			}
			else if ("external".equals(code)) // 外部
			{
				openExternalBrowser(aty, url);
			}
			else if ("videolist".equals(code))
			{
				Bundle args = new Bundle();
				// This branch uses KEY_CHANNEL_CID, unlike the KEY_CHANNEL_ID used by the article
				// list branch below, so each target fragment reads its own key for the same cid
				// parameter.
				args.putString("KEY_CHANNEL_CID", uri.getQueryParameter("cid"));
				args.putString("KEY_CHANNEL_TITLE", uri.getQueryParameter("title"));
				openVideoActivity(aty, VideoFragment.class.getName(), args);
			}
			else if ("articlelistbycid".equals(code))
			{
				Bundle args = new Bundle();
				args.putString("KEY_CHANNEL_ID", uri.getQueryParameter("cid"));
				args.putString("KEY_CHANNEL_TITLE", uri.getQueryParameter("title"));
				openDetailActivity(aty, ChannelArticleListFragment.class.getName(), args);
			}
			else if ("articledetail".equals(code))
			{
				// contentmark is optional. If it is missing or not a number, parseInt throws and
				// the inner catch opens the plain article detail, which never sets the detail UI
				// flag. A failure to parse id in that fallback escapes to the outer catch.
				String strContentMark = uri.getQueryParameter("contentmark");
				try
				{
					int contentMark = Integer.parseInt(strContentMark);
					openArticleDetailWithType(aty, Integer.parseInt(uri.getQueryParameter("id")), "", contentMark);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					openArticleDetail(aty, Integer.parseInt(uri.getQueryParameter("id")), "");
				}
				
			}
			else if ("wxdetail".equals(code))
			{
				// wxdetail, appdetail and specialdetail all need a numeric id; a bad or missing id
				// reaches the outer catch and the web view.
				openMicrnoArticles(aty, Integer.parseInt(uri.getQueryParameter("id")));
			}
			else if ("appdetail".equals(code))
			{
				openAppRecommendDetail(aty, Integer.parseInt(uri.getQueryParameter("id")));
			}
			else if ("specialdetail".equals(code))
			{
				openSpecialDetail(aty, Integer.parseInt(uri.getQueryParameter("id")));
			}
			else if ("goodsdetail".equals(code) || "goodsdetailbytaobao".equals(code)
					|| "hiddenwebview".equals(code)) // 好货详情
			{
				// 不处理
			}
			else if ("search".equals(code)) // 查找公共号
			{
				Bundle args = new Bundle();
				args.putString("KEY_MICRONO_SEARCH_WORD", uri.getQueryParameter("key"));
				// Source 1 is passed with the keyword. A find-search event is recorded here in
				// addition to the search event that openMicrnoSearch records itself.
				args.putInt("KEY_WORDS_COME_FROM", 1);
				openMicrnoSearch(aty, args);
				EventTracker.onEvent(R.string.event_type_find, R.string.event_name_find_search);
			}
			else if ("articlesearch".equals(code)) // 查文章
			{
				Bundle args = new Bundle();
				args.putInt("KEY_WORDS_COME_FROM", 1);
				// Search type 2 sends the keyword to the search-more page as an article search;
				// wxusersearch below uses type 1 with the same key and source.
				args.putInt("KEY_MICRONO_SEARCH_TYPE", 2);
				args.putString("KEY_MICRONO_SEARCH_WORD", uri.getQueryParameter("key"));
				openMicrnoSearchMore(aty, args);
			}
			else if ("goodssearch".equals(code)) // 查好货
			{
				// 不处理
			}
			else if ("wxusersearch".equals(code)) // 查公共号
			{
				Bundle args = new Bundle();
				args.putInt("KEY_WORDS_COME_FROM", 1);
				args.putInt("KEY_MICRONO_SEARCH_TYPE", 1);
				args.putString("KEY_MICRONO_SEARCH_WORD", uri.getQueryParameter("key"));
				openMicrnoSearchMore(aty, args);
			}
			else if ("articlelist".equals(code))// 推送文章IDS列表页
			{
				Bundle args = new Bundle();
				args.putString("KEY_PUSH_ARTICLE_IDS", uri.getQueryParameter("ids"));
				openDetailActivity(aty, PushIdsArticleListFragment.class.getName(), args);
			}
			else if ("systemmsglist".equals(code))// 系统消息
			{
				openDetailActivity(aty, SystemMsgListFragment.class.getName(), null);
			}
			else if ("commentmsglist".equals(code))// 评论消息
			{
				// Comment messages need a logged-in user. Otherwise only the login screen or
				// dialog is shown, and the comment list is not opened afterwards from here.
				if (UserSession.isLogin())
				{
					openMyComments(aty);
				}
				else
				{
					openLogin(aty);
				}
			}
			else if ("appdownload".equals(code)) // app下载
			{
				final String pkgName = uri.getQueryParameter("packagename");
				String pkgDownloadUrl = uri.getQueryParameter("androidurl");
				// An installed package is launched through its launch intent instead of being
				// downloaded again.
				if (AppUtils.isInstalled(aty, pkgName))
				{
					aty.startActivity(aty.getPackageManager().getLaunchIntentForPackage(pkgName));
				}
				else
				{
					// Otherwise the APK at androidurl is queued with the app's own download
					// manager, with a listener built on this activity, and DownloadCountService is
					// started after queuing.
					DownloadTask downloadTask = new DownloadTask();
					downloadTask.setUrl(pkgDownloadUrl);
					downloadTask.setType(String.valueOf(CheckUtils.toTypeValue(300)));
					ApkDownloadManager.getInstance().addTask(downloadTask, new UrlDownloadListener(aty));
					aty.startService(new Intent(aty, DownloadCountService.class));
				}
			}
			else if (url.contains("yinews"))
			{
				// Fallback for unknown or missing codes: only URLs containing yinews anywhere open
				// in the web view; all others are ignored without logging.
				openWebView(aty, url);
			}
		}
		catch (Exception ex)
		{
			// Logs the failure, then opens the raw URL in the web view as a last resort.
			AppLogger.log(ex.toString());
			openWebView(aty, url);
		}
	}
	
	/** 打开广告已二个参数判断优先级如果存在openUrl */
	public static void openBanner(Context context, BannerItemResEntity bannerItem)
	{
		// The context is cast to Activity before the null check; a null context passes the cast
		// and returns at the check below.
		Activity aty = (Activity) context;
		if (CheckUtils.isNull(aty) || CheckUtils.isNull(bannerItem))
		{
			return;
		}
		// A non-empty action URL takes priority and goes through openUrl; only when it is empty
		// does the operate code decide the target, and only that path reaches the banner report.
		if (!CheckUtils.isEmpty(bannerItem.getJnactionurl()))
		{
			openUrl(aty, bannerItem.getJnactionurl());
		}
		else
		{
			openBannerOperate(context, bannerItem);
		}
	}
	
	/** 广告操作 */
	public static void openBannerOperate(Context context, BannerItemResEntity bannerItem)
	{
		try
		{
			if (CheckUtils.isNull(bannerItem))
			{
				return;
			}
			else
			{
				// Empty operate content returns early, so no event and no report are recorded for
				// such a banner.
				if (CheckUtils.isEmpty(bannerItem.getOperatecontent()))// 操作内容为空
				{
					return;
				}
			}
			// The operate content is appended as the query part of a fixed placeholder URL so Uri
			// can parse it as key=value pairs. Example: content id=42&contentmark=3 gives id 42
			// and contentmark 3 for case 11. Cases 1, 2 and 3 use the content itself as the URL
			// instead.
			String fullUrl = String.format("http://www.baidu.com?%s", bannerItem.getOperatecontent());
			Uri uri = Uri.parse(fullUrl);
			switch (bannerItem.getOperate())
			{
			case 1: // 内置网页
			{
				EventTracker.onEvent(R.string.event_type_ad, R.string.event_name_ad_inner_web);
				openWebView(context, bannerItem.getOperatecontent());
				break;
			}
			case 3:// 外部网页
			{
				EventTracker.onEvent(R.string.event_type_ad, R.string.event_name_ad_outter_web);
				openExternalBrowser(context, bannerItem.getOperatecontent());
				break;
			}
			case 2: // APP下载
			{
				EventTracker.onEvent(R.string.event_type_ad, R.string.event_name_ad_app_download);
				// The package name comes from the remark field. If it is installed, a toast is
				// shown and the method returns before the report lines at the end.
				if (AppUtils.isInstalled(context, bannerItem.getRemark()))
				{
					ToastUtils.show("该软件已安装");
					return;
				}
				else
				{
					// Here the operate content is the APK URL, and the banner title becomes the
					// download name.
					String pkgDownloadUrl = bannerItem.getOperatecontent();
					String pkgAppName = bannerItem.getTitle();
					DownloadTask downloadTask = new DownloadTask();
					downloadTask.setUrl(pkgDownloadUrl);
					downloadTask.setName(pkgAppName);
					downloadTask.setType(String.valueOf(CheckUtils.toTypeValue(300)));
					ApkDownloadManager.getInstance().addTask(downloadTask, new UrlDownloadListener(context));
					context.startService(new Intent(context, DownloadCountService.class));
				}
				break;
			}
			case 11: // 打开文章详情
			{
				EventTracker.onEvent(R.string.event_type_ad, R.string.event_name_ad_pager);
				String strContentMark = uri.getQueryParameter("contentmark");
				try
				{
					int contentMark = Integer.parseInt(strContentMark);
					openArticleDetailWithType(context, Integer.parseInt(uri.getQueryParameter("id")), "", contentMark);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					openArticleDetail(context, Integer.parseInt(uri.getQueryParameter("id")), "");
				}
				break;
			}
			case 12:// 打开公共号详情
			{
				EventTracker.onEvent(R.string.event_type_ad, R.string.event_name_ad_micrno_detail);
				// Cases 12 and 15 both read wxuserid rather than id and open the same account
				// article list.
				openMicrnoArticles(context, Integer.parseInt(uri.getQueryParameter("wxuserid")));
				break;
			}
			case 13:// 打开应用详情
			{
				EventTracker.onEvent(R.string.event_type_ad, R.string.event_name_ad_app_detail);
				openAppRecommendDetail(context, Integer.parseInt(uri.getQueryParameter("id")));
				break;
			}
			case 14:// 打开专题详情
			{
				EventTracker.onEvent(R.string.event_type_ad, R.string.event_name_ad_specil_detail);
				// Case 14 records its event and then passes the id to openEmpty, whose body is
				// empty, so no screen opens.
				openEmpty(context, Integer.parseInt(uri.getQueryParameter("id")));
				break;
			}
			case 15:// 打开微信号详情
			{
				EventTracker.onEvent(R.string.event_type_ad, R.string.event_name_ad_wx_detail);
				openMicrnoArticles(context, Integer.parseInt(uri.getQueryParameter("wxuserid")));
				break;
			}
			case 18: // 文章专题
			{
				EventTracker.onEvent(R.string.event_type_ad, R.string.event_name_ad_article_special_detail);
				openSpecialDetail(context, Integer.parseInt(uri.getQueryParameter("id")));
				break;
			}
			// Unknown operate codes navigate nowhere but still fall through to the report below.
			default:
			{
				break;
			}
			}
			// Reached after every case except the installed-app return. The banner id is recorded
			// with 0 (articles opened by URL use 1) and then reported. Any exception above,
			// including from parseInt, is printed and skips the report.
			String bannerId = bannerItem.getId();
			ReportHelper.record(bannerId, 0);
			ReportHelper.report(bannerId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/** 打开顶部广告 */
	public static void openTopAd(Context context, TopAdInfoRespEntity topAdInfo, boolean isDownloadType) // 顶部广告
	{
		if (CheckUtils.isNull(context) || CheckUtils.isNull(topAdInfo))
		{
			return;
		}
		// The ad is reported as soon as both arguments are present, before the target URL is
		// checked, so an ad with no URL is still reported.
		ReportHelper.report(String.valueOf(topAdInfo.getAdid()));
		int targetType;
		String targetUrl;
		// The flag chooses which pair of fields drives navigation: the btype and download URL, or
		// the target type and target URL.
		if (isDownloadType)
		{
			targetType = topAdInfo.getBtype();
			targetUrl = topAdInfo.getDownurl();
		}
		else
		{
			targetType = topAdInfo.getTargettype();
			targetUrl = topAdInfo.getTargeturl();
		}
		if (CheckUtils.isEmpty(targetUrl))
		{
			return;
		}
		switch (targetType)
		{
		case 1:// 外部
		{
			try
			{
				// Type 1 hands the URL to any app that handles ACTION_VIEW; if no handler exists,
				// the failure is only logged.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
			}
			catch (ActivityNotFoundException ex)
			{
				AppLogger.log(ex.toString());
			}
			break;
		}
		case 2:// 内置
		{
			openWebView(context, targetUrl);
			break;
		}
		case 3:// 外部浏览器
		{
			openExternalBrowser(context, targetUrl);
			break;
		}
		case 4:// 下载
		{
			String pkgName = topAdInfo.getPkgname();
			// The APK file is named after the package; for example, package a.b is saved as
			// a.b.apk.
			String fileName = pkgName.concat(".apk");
			if (AppUtils.isInstalled(context, pkgName))
			{
				AppUtils.launch(context, pkgName);
			}
			else
			{
				try
				{
					// Uses the system DownloadManager rather than ApkDownloadManager. The file
					// goes into the app's external files directory, and a notification shows while
					// downloading and after completion.
					DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					DownloadManager.Request request = new DownloadManager.Request(Uri.parse(targetUrl));
					request.setDestinationInExternalFilesDir(context, null, fileName);
					request.setTitle(topAdInfo.getTitle());
					request.setMimeType("application/vnd.android.package-archive");
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					// User id and token go into the user agent only when logged in; otherwise
					// empty strings are passed.
					String ua = UserAgentBuilder.build(UserSession.isLogin() ? String.valueOf(UserSession.getUserId()) : "", (UserSession.isLogin() ? UserSession.getUserToken() : ""), "", "");
					request.addRequestHeader("User-Agent1", ua);
					request.addRequestHeader("Connection", "Close");
					// The location header defaults to 0 when no current city is cached; otherwise
					// it carries the city code.
					String location = "0";
					CityItemRespEntity cityInfo = CityCache.getInstance().getCurrentCity();
					if (CheckUtils.isNotNull(cityInfo))
					{
						location = String.valueOf(cityInfo.getCode());
					}
					request.addRequestHeader("location", location);
					downloadManager.enqueue(request);
					ToastUtils.show("开始下载~");
				}
				catch (Exception e)
				{
					// Any failure while building or enqueuing the request is logged, and no toast
					// is shown.
					AppLogger.log(e.toString());
				}
			}
			break;
		}
		default:
		{
			break;
		}
		}
	}
	
	/** 跳转我的积分 **/
	public static void openIntegralTaskCenter(Context context)
	{
		openDetailActivity(context, IntegralTaskCenterFragment.class.getName(), null);
	}
	
	/** 跳转积分明细 **/
	public static void openIntegralDetail(Context context)
	{
		openDetailActivity(context, IntegralDetailFragment.class.getName(), null);
	}
	
	/** 跳转微博分享 **/
	public static void openWeiboShare(Context context, String title, String url, int type)
	{
		// Nothing opens unless both title and url are non-empty; type is passed through unchecked.
		if (!CheckUtils.isEmpty(title) && !CheckUtils.isEmpty(url))
		{
			Bundle args = new Bundle();
			args.putString("title", title);
			args.putString("url", url);
			args.putInt("type", type);
			openDetailActivity(context, WeiboShareFragment.class.getName(), args);
		}
	}
	
	/**
	 * Opens the image viewer at a start index given as a string; a non-numeric pos throws
	 * NumberFormatException out of this method. FLAG_ACTIVITY_NEW_TASK allows a start from a
	 * non-activity context.
	 */
	public static void openImageShow(Context context, ArrayList<String> imageUrls, String pos)
	{
		if (CheckUtils.isNull(context) || CheckUtils.isEmpty(imageUrls) || CheckUtils.isEmpty(pos))
		{
			return;
		}
		Intent intenst = new Intent();
		intenst.putStringArrayListExtra("infos", imageUrls);
		intenst.putExtra("index", Integer.parseInt(pos));
		intenst.setClass(context, ArticleImageShowActivity.class);
		intenst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intenst);
	}
	
	/** 关于我们 */
	public static void openAboutMe(Context context)
	{
		openDetailActivity(context, AbountMeFragment.class.getName(), null);
		EventTracker.onEvent(R.string.event_type_setting, R.string.event_name_setting_about);
	};
	
	/**
	 * Opens the sign strategy page with no arguments.
	 */
	public static void openSignStrategy(Context context)
	{
		openDetailActivity(context, SignStrategyFragment.class.getName(), null);
	}
	
	/** QR助手 */
	public static void openQrHelper(Context context, String url)
	{
		// The QR helper and feedback pages both take a web URL; an empty one opens nothing.
		if (CheckUtils.isEmpty(url))
		{
			return;
		}
		Bundle args = new Bundle();
		args.putString("KEY_WEB_URL", url);
		openDetailActivity(context, QRHelperFragment.class.getName(), args);
	}
	
	/** 跳背用户反馈 */
	public static void openFeedBack(Context context, String url)
	{
		if (CheckUtils.isEmpty(url))
		{
			return;
		}
		Bundle args = new Bundle();
		args.putString("KEY_WEB_URL", url);
		openDetailActivity(context, FeedBackFragment.class.getName(), args);
	}
	
	/** 评论列表 */
	public static void openMyComments(Context context)
	{
		if (CheckUtils.isNull(context))
		{
			return;
		}
		openDetailActivity(context, MyCommentContainerFragment.class.getName(), null);
	}
	
	/** 应用详情 */
	public static void openAppRecommendDetail(Context context, int appRecommendId)
	{
		// The app-recommend event is recorded even if the host activity could not be started,
		// because openDetailActivity only logs that failure.
		Bundle args = new Bundle();
		args.putInt("KEY_APP_RECOMMEND_ID", appRecommendId);
		openDetailActivity(context, AppRecommendDetailFragment.class.getName(), args);
		EventTracker.onEvent(R.string.event_type_app_recommend, R.string.event_name_app_recommend_detail);
	}
	
	/** 应用推荐列表 */
	public static void openAppRecommendList(Context context, int menuType)
	{
		Bundle args = new Bundle();
		args.putInt("KEY_APP_RECOMMEND_TYPE", menuType);
		openDetailActivity(context, AppRecommendFragment.class.getName(), args);
	}
	
	/** 公共号文章列表 */
	public static void openMicrnoArticles(Context context, int microNoId)
	{
		// System account id 0 is passed for ordinary accounts.
		openMicrnoArticleListWithSystemId(context, microNoId, 0);
	}
	
	/** 公共号文章列表 - 系统公共号 */
	public static void openMicrnoArticleListWithSystemId(Context context, int microNoId, int systemMicrnoId)
	{
		Bundle args = new Bundle();
		args.putInt("KEY_MICRONO_ID", microNoId);
		args.putInt("KEY_SYSTEM_MICRNO_ID", systemMicrnoId);
		openDetailActivity(context, MicrnoArticleListFragment.class.getName(), args);
	}
	
	/** 搜索更多页 */
	public static void openMicrnoSearchMore(Context context, Bundle args)
	{
		// An empty Bundle opens nothing here, whereas openMicrnoSearch still opens its page
		// without arguments.
		if (CheckUtils.isEmpty(args))
		{
			return;
		}
		openDetailActivity(context, FindMicroNoSearchMoreFragment.class.getName(), args);
	}
	
	/** 查询微信公众号 */
	public static void openMicrnoSearch(Context context, Bundle args)
	{
		// Empty arguments are replaced by null, so the host activity receives no argument extra at
		// all; the search event is recorded either way.
		if (CheckUtils.isNotEmpty(args))
		{
			openDetailActivity(context, FindMicroNoSearchFragment.class.getName(), args);
		}
		else
		{
			openDetailActivity(context, FindMicroNoSearchFragment.class.getName(), null);
		}
		EventTracker.onEvent(R.string.event_type_search, R.string.event_name_search_find);
	}
	
	/** 查询索引页 */
	public static void openSearchIndex(Context context, Bundle args)
	{
		// Same handling as openMicrnoSearch, with the index page and its own search event.
		if (CheckUtils.isNotEmpty(args))
		{
			openDetailActivity(context, SearchIndexFragment.class.getName(), args);
		}
		else
		{
			openDetailActivity(context, SearchIndexFragment.class.getName(), null);
		}
		EventTracker.onEvent(R.string.event_type_search, R.string.event_name_search_find_index);
	}
	
	/** 跳转空页，不做任何操作 */
	public static void openEmpty(Context context, int type)
	{
	}
	
	/** 最近一次的登录对话框实例，仅在对话框显示中时返回 **/
	public static DialogUserLoginFragment getLoginDialog()
	{
		// Returns the stored dialog only while its Dialog exists and is showing; before any login
		// dialog or after dismissal, callers get null.
		if (CheckUtils.isNotNull(loginDialog) && CheckUtils.isNotNull(loginDialog.getDialog()) && loginDialog.getDialog().isShowing())
		{
			return loginDialog;
		}
		return null;
	}
	
	/** 登录 */
	public static void openLogin(Context context)
	{
		if (CheckUtils.isNull(context))
		{
			return;
		}
		// Contexts that are not a FragmentActivity get no login UI at all. The main activity gets
		// the full-screen login activity; any other fragment activity gets a dialog, which is then
		// remembered in loginDialog.
		if (context instanceof FragmentActivity)
		{
			if (context instanceof MainActivity)
			{
				openLoginActivity(context, UserLoginFragment.class.getName(), null);
			}
			else
			{
				DialogUserLoginFragment dialogLogin = (DialogUserLoginFragment) DialogFragment.instantiate(context, DialogUserLoginFragment.class.getName());
				dialogLogin.show(((FragmentActivity) context).getSupportFragmentManager(), DialogUserLoginFragment.class.getName());
				loginDialog = dialogLogin;
			}
		}
	}
	
	/** 打开文章详情 */
	public static void openArticleDetail(Context context, int articleId, String articleUrl)
	{
		// With a URL, the article opens as a web page, and its id is recorded with 1 and reported.
		// Without one, the native detail container opens with request code 1009 and nothing is
		// reported.
		String fragmentName = "";
		Bundle args = new Bundle();
		if (CheckUtils.isNotEmpty(articleUrl)) // 文章URL不为空
		{
			args.putString("KEY_WEB_URL", articleUrl);
			fragmentName = CommonWebViewFragment.class.getName();
			ReportHelper.record(String.valueOf(articleId), 1);
			ReportHelper.report(String.valueOf(articleId));
		}
		else
		{
			args.putInt("KEY_ARTICLE_ID", articleId);
			args.putInt("KEY_ARTICLE_REQUEST_QT", 1009);
			fragmentName = ArticleDetailContainerFragment.class.getName();
		}
		openDetailActivity(context, fragmentName, args);
	}
	
	/** 打开文章详情页面 - 带 contentmark */
	public static void openArticleDetailWithType(Context context, int articleId, String articleUrl, int contentMark)
	{
		String fragmentName = "";
		Bundle args = new Bundle();
		if (CheckUtils.isNotEmpty(articleUrl)) // 文章URL不为空
		{
			args.putString("KEY_WEB_URL", articleUrl);
			fragmentName = CommonWebViewFragment.class.getName();
			ReportHelper.record(String.valueOf(articleId), 1);
			ReportHelper.report(String.valueOf(articleId));
		}
		else
		{
			args.putInt("KEY_ARTICLE_ID", articleId);
			args.putInt("KEY_ARTICLE_REQUEST_QT", 1009);
			// Only contentmark 3 is forwarded as the detail UI flag. Other values are dropped,
			// giving the same result as openArticleDetail.
			if (3 == contentMark)
			{
				args.putInt("KEY_ARTICLE_DETAIL_UI", contentMark);
			}
			fragmentName = ArticleDetailContainerFragment.class.getName();
		}
		openDetailActivity(context, fragmentName, args);
	}
	
	/** 专题详情 */
	public static void openSpecialDetail(Context context, int specialId)
	{
		Bundle args = new Bundle();
		args.putInt("KEY_ARTICLE_SPECIAL_ID", specialId);
		openDetailActivity(context, ArticleSpecialDetailFragment.class.getName(), args);
	}
	
	/** 用外部浏览器打开URL */
	public static void openExternalBrowser(Context context, String webUrl)
	{
		if (CheckUtils.isNull(context))
		{
			return;
		}
		// Only a missing handler is caught and logged; other exceptions reach the caller.
		try
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(webUrl));
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException ex)
		{
			AppLogger.log(ex.toString());
		}
	}
	
	/** 用内置浏览打开页面 */
	public static void openWebView(Context context, String webUrl)
	{
		// No URL check is made here, so an empty or null URL still opens the web view fragment.
		Bundle args = new Bundle();
		args.putString("KEY_WEB_URL", webUrl);
		openDetailActivity(context, CommonWebViewFragment.class.getName(), args);
	}
	
	/** 用内置浏览打开页面 - 带标题 */
	public static void openWebViewWithTitle(Context context, String webUrl, String webTitle)
	{
		Bundle args = new Bundle();
		args.putString("KEY_WEB_URL", webUrl);
		args.putString("KEY_WEB_TITLE", webTitle);
		openDetailActivity(context, CommonWebViewFragment.class.getName(), args);
	}
	
	/** 用容器嵌套形式打开页面 */
	public static void openNestedFragment(Context context, Bundle args)
	{
		openDetailActivity(context, CommonNestedFragment.class.getName(), args);
	}
	
	/** 打开简单的Fragment */
	public static void openDetailActivity(Context context, String fragmentName, Bundle args)
	{
		// Shared by most helpers. The host activity reads the fragment class name and, when given,
		// the argument Bundle from these two extras. A null context or an empty name opens
		// nothing.
		if (CheckUtils.isNull(context) || CheckUtils.isEmpty(fragmentName))
		{
			return;
		}
		try
		{
			// No new-task flag is set here, unlike openImageShow.
			Intent intent = new Intent(context, DetailFragmentActivity.class);
			intent.putExtra("KEY_FRAGMENT_NAME", fragmentName);
			if (CheckUtils.isNotNull(args))
			{
				intent.putExtra("KEY_FRAGMENT_ARGUMENTS", args);
			}
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException ex)
		{
			AppLogger.log(ex.toString());
		}
	}
	
	/**
	 * Same contract as openDetailActivity but hosted by VideoFragmentActivity; the videolist deep
	 * link uses it.
	 */
	public static void openVideoActivity(Context context, String fragmentName, Bundle bundle)
	{
		if (CheckUtils.isNull(context) || CheckUtils.isEmpty(fragmentName))
		{
			return;
		}
		try
		{
			Intent intent = new Intent(context, VideoFragmentActivity.class);
			intent.putExtra("KEY_FRAGMENT_NAME", fragmentName);
			if (CheckUtils.isNotNull(bundle))
			{
				intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle);
			}
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			AppLogger.log(e.toString());
		}
	}
	
	/** 打开登录Activity */
	public static void openLoginActivity(Context context, String fragmentName, Bundle args)
	{
		// Same contract again with LoginFragmentActivity as the host; openLogin uses it when the
		// context is the main activity.
		if (CheckUtils.isNull(context) || CheckUtils.isEmpty(fragmentName))
		{
			return;
		}
		try
		{
			Intent intent = new Intent(context, LoginFragmentActivity.class);
			intent.putExtra("KEY_FRAGMENT_NAME", fragmentName);
			if (CheckUtils.isNotNull(args))
			{
				intent.putExtra("KEY_FRAGMENT_ARGUMENTS", args);
			}
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException ex)
		{
			AppLogger.log(ex.toString());
		}
	}
}
