/*
 * Shows a paged, pull-to-refresh article list for either a channel or a city, with an optional
 * header (city selector, embedded web page or three-row stock index panel) and a horizontal
 * subcategory strip above it. onViewCreated runs a fixed sequence: arguments and widgets are read
 * first because the header choice depends on them, then the list is built, then restoreCachedPages
 * either replays a cached page or calls loadPage(0). Network and cache results both go through
 * handleArticleResponse, which merges the items, saves each new page under getCacheKey() plus a
 * page index, and stores the ordered indexes as a comma string in preferences. showListState then
 * picks the empty, error or content view. For a web header, content appears only once both
 * canShowContent and webContentReady are true.
 */
package com.bradavia.android.weixin.ui.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.adapter.SubcategoryAdapter;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.dialog.ArticleListUtils;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.dialog.ScrollToTopHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticlePosition;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.entity.resp.IntegralScoreEntity;
import com.bradavia.android.weixin.entity.resp.ShareIndexRespEntity;
import com.bradavia.android.weixin.entity.resp.SubcategoryItemRespEntity;
import com.bradavia.android.weixin.entity.resp.WidgetItemRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.impl.OnClickRefreshImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.position.ArticlePositionHelper;
import com.bradavia.android.weixin.position.IntegralHelper;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.ChannelArticleRequest;
import com.bradavia.android.weixin.request.api.CityArticleRequest;
import com.bradavia.android.weixin.request.api.StockIndexRequest;
import com.bradavia.android.weixin.request.api.VideoListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.toast.ArticleListPageUtil;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.net.UserAgentBuilder;
import com.tandy.android.fw2.tandywebview.TandyWebView;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 栏目文章列表
 */
public class ChannelArticleListFragment extends MultiStateFragment implements
		CacheCallBackImpl, OnClickRefreshImpl {

	LoadMoreListView listView;
	private SwipeRefreshLayout refreshLayout;
	private View subHeadView;
	private SubcategoryAdapter subcategoryAdapter;
	private RecyclerView subRecyclerView;

	private TextView indexHint;
	private TextView cyIndexPrice;
	private TextView cyIndexDiff;
	private TextView cyIndexDiffPrice;

	private TextView shenIndexPrice;
	private TextView shenIndexDiff;
	private TextView shenIndexDiffPrice;

	private TextView szIndexPrice;
	private TextView szIndexDiff;
	private TextView szIndexDiffPrice;

	private TextView shenIndexName;
	private TextView szIndexName;
	private TextView cyIndexName;

	private View headView;
	private LinearLayout headContainer;
	private RelativeLayout cityOverlay;

	/**
	 * Only created for a channel whose widget code is "webwidget"; stays null otherwise, so every
	 * web helper null-checks it, and destroyWebView sets it back to null.
	 */
	private TandyWebView webView;

	/** 文章列表适配器 */
	ArticleListAdapter articleAdapter;
	/** 请求页码 */
	int pageOffset = 0;
	/** 当前页码 */
	int pageCursor = 0;
	/** 缓存的页数 **/
	int cachedPageCount = 0;
	/** 已经缓存的页码 0,1,2 **/
	List<Integer> pageIndexList = new ArrayList<Integer>();
	/** 当前已缓存的历史数据 0,1,2 **/
	private LinkedList<Integer> pageIndexQueue = new LinkedList<Integer>();
	/** 可以从栏目列表拉取数据，也可以从城市列表拉取数据 **/
	private String channelId, cityCode;
	/** 顶部返回栏的标题 **/
	private String title = "";
	/** 用于获取widget的相关信息 **/
	private List<WidgetItemRespEntity> widgets = new ArrayList<WidgetItemRespEntity>();
	/**
	 * Holds the code of the last widget in the list, because parseWidgets overwrites it on each
	 * pass; initListView and requestStockIndex compare it with "webwidget" and "stock".
	 */
	private String widgetCode = "";
	/** 用于获取子栏目的相关信息 **/
	List<SubcategoryItemRespEntity> subcategories = new ArrayList<SubcategoryItemRespEntity>();
	/** 保存当前的webUrl **/
	private String webUrl = "";
	/** 频道名称 **/
	String channelName;
	/** 判断当前栏目是否是视频栏目 **/
	private boolean isVideoChannel;
	/** 刷新 **/
	boolean isRefresh = true;
	/** 判断页面是否恢复 **/
	private boolean isRestored = true;

	/**
	 * 栏目文章列表是否可以显示 true: 服务器请求成功，可以显示内容 false: 请求中，暂不显示
	 */
	private boolean canShowContent = true;
	/** 如果是网页栏目，要等webView加载完毕才能显示内容为真 **/
	private boolean webContentReady = true;

	/** 判断webView是否要加载URL **/
	private boolean needLoadWeb = true;

	/*** 行情指数点击事件 ***/
	private View.OnClickListener indexClickListener = new ChannelArticleShareClickListener(this);
	/**
	 * Filled by updateStockIndex; entries 0, 1 and 2 feed the sz, shen and cy rows in that order.
	 */
	List<ShareIndexRespEntity> shareIndexes;

	/**
	 * 下拉刷新UI事件
	 */
	SwipeRefreshLayout.OnRefreshListener refreshListener = new ChannelArticleRefreshListener(this);

	/**
	 * 上滑加载更多
	 */
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new ChannelArticleLoadMoreListener(this);

	/***
	 * 构建缓存的key
	 */
	@Override
	protected String buildCacheKey() {
		// Example: with channelId "12" the key is the class name plus "_12"; page caches later
		// append the page index, so page 0 becomes that key plus "0".
		String result = "";
		if (CheckUtils.isNull(getArguments())) {
			result = ChannelArticleListFragment.class.getName();
			return result;
		}
		// Reads the arguments here if they have not been read yet, so the key still carries the id
		// when this runs before onViewCreated.
		if (CheckUtils.isEmpty(channelId)) {
			readArguments();
		}
		// 频道
		if (CheckUtils.isNotEmpty(channelId)) {
			result = ChannelArticleListFragment.class.getName().concat("_")
					.concat(String.valueOf(this.channelId));
			return result;
		}

		// 同城
		if (CheckUtils.isNotEmpty(cityCode)) {
			result = ChannelArticleListFragment.class.getName().concat("_")
					.concat(String.valueOf(this.cityCode));
			return result;
		}
		return ChannelArticleListFragment.class.getName();
	}

	/**
	 * 保存页面状态 用于判断页面是否是在恢复状态
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The flag only becomes false once an adapter exists; onViewCreated reads "STATE" back
		// with a default of true, and onResume passes the value to the adapter.
		if (null != outState
				&& CheckUtils.isNotNull(articleAdapter)) {
			isRestored = false;
			outState.putBoolean("STATE", isRestored);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * 刷新列表并回到顶部
	 */
	@Override
	public void refreshListView() {
		// Shows the spinner first, then triggers the same refresh path as a pull gesture, and
		// jumps back to the first row.
		refreshLayout.setRefreshing(true);
		refreshListener.onRefresh();
		listView.setSelection(0);
	}

	/**
	 * 加载自身内容视图
	 * 
	 * @param inflater
	 * @return
	 */
	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.view_refresh_list_bar, null);
	}

	/****************** 夜间模式相关 *******************************/

	/***
	 * 夜间模式后刷新相关控件
	 */
	@Override
	protected void onThemeChanged() {
		super.onThemeChanged();
		if (CheckUtils.isNotNull(articleAdapter)) {
			articleAdapter.notifyDataSetChanged();
		}
	}

	/***
	 * 开启硬件加速并初始化页面
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// This flag applies to the whole activity window, not only to this fragment's views.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// Read before super.onViewCreated so isRestored is already set when later setup and
		// onResume use it.
		if (null != savedInstanceState) {
			isRestored = savedInstanceState.getBoolean("STATE", true);
		}
		super.onViewCreated(view, savedInstanceState);
		// 读参数
		readArguments();
		// 调取widgets参数
		parseWidgets();
		// 初始化头部标题
		initTitleBar();
		// Must follow parseWidgets, because header selection reads widgetCode. Must also precede
		// restoreCachedPages, because responses write into articleAdapter and listView.
		initListView(view);
		// 加载缓存的页码
		restoreCachedPages();
		// 请求股票指数
		requestStockIndex();
		// 加载网页列表
		loadWebUrl();
		// Attached last, once the adapter and headers are in place.
		listView.setOnScrollListener(new ChannelArticleScrollListener(this));
	}

	/****************** webView相关 ********************/

	/***
	 * 加载网页
	 */
	final void loadWebUrl() {
		// Requires a widget URL and an existing web header. needLoadWeb turns false after a page
		// finishes with a non-empty title, so retry does not reload it.
		if (!CheckUtils.isEmpty(webUrl)
				&& !CheckUtils.isNull(webView)
				&& !CheckUtils.isNull(headView)) {
			if (!needLoadWeb) {
				return;
			}
			// The framework user-agent string is sent under the header name "User-Agent1"; it
			// carries the user id and token when logged in, and empty strings otherwise.
			Map<String, String> header = new HashMap<String, String>();
			header.put(
					"User-Agent1",
					UserAgentBuilder.build(
							UserSession.isLoggedIn() ? String.valueOf(UserSession
									.getUserId()) : "",
							UserSession.isLoggedIn() ? UserSession.getUserToken() : "", "",
							""));
			webView.loadUrl(webUrl, header);
		}
	}

	/**
	 * 缓存回调结果
	 * 
	 * @param result
	 * @param key
	 * @param isTimeOut
	 */
	@Override
	public void onCacheResult(String result, String key, boolean isTimeOut) {
		// An empty result with an empty list clears the stored page indexes; restoreCachedPages
		// then finds an empty string and falls back to loadPage(0). An empty result while items
		// are shown falls through to the else branch.
		if (CheckUtils.isEmpty(result)
				&& articleAdapter.getCount() == 0) {
			// An empty channelId means this is a city list, so the preference key is suffixed with
			// cityCode instead.
			if (CheckUtils.isEmpty(channelId)) {
				PreferenceUtils.getInstance().putString(
						"KEY_CITY_ARTICLE_ArticleListCache_PAGE_INDEX"
								.concat(cityCode), "");
			} else {
				PreferenceUtils.getInstance().putString(
						"KEY_CHANNEL_ARTICLE_ArticleListCache_PAGE_INDEX"
								.concat(channelId),
						"");
			}
			restoreCachedPages();
		} else {
			// A timed-out cache drops all page bookkeeping and the stored index string, then
			// fetches pageOffset from the network, which rebuilds the queue.
			if (isTimeOut) {
				pageIndexList.clear();
				pageIndexQueue.clear();
				cachedPageCount = 0;
				if (CheckUtils.isEmpty(channelId)) {
					PreferenceUtils.getInstance().putString(
							"KEY_CITY_ARTICLE_ArticleListCache_PAGE_INDEX"
									.concat(cityCode), "");
				} else {
					PreferenceUtils.getInstance().putString(
							"KEY_CHANNEL_ARTICLE_ArticleListCache_PAGE_INDEX"
									.concat(channelId),
							"");
				}
				loadPage(pageOffset);
			} else {
				// isFromCache true keeps handleArticleResponse from saving this page again or
				// rewriting the stored index string.
				RespondEntity respondEntity = JsonHelper.fromJson(result,
						new ChannelArticleRespondTypeToken(this).getType());
				boolean canShowContent = this.handleArticleResponse(
						respondEntity, true);
				this.showListState(canShowContent);
			}
		}
	}

	/**
	 * 重试事件
	 */
	@Override
	public void retry() {
		// Resets to the first page and also retries the web header; loadWebUrl itself skips when
		// the web page already loaded with a title.
		this.pageOffset = 0;
		this.loadPage(pageOffset);
		this.loadWebUrl();
	}

	/**
	 * 处理服务器下来的积分
	 * 
	 * @param object
	 */
	private void applyIntegralScore(JSONObject object) {
		// opt getters turn missing keys into 0, "" or false instead of throwing.
		if (!CheckUtils.isNull(object)) {
			IntegralScoreEntity score = new IntegralScoreEntity();
			score.setRemaintimes(object.optInt("remaintimes"));
			score.setTotaltimes(object.optInt("totaltimes"));
			score.setDescription(object.optString("description"));
			score.setScore(object.optInt("score"));
			score.setCode(object.optString("code"));
			score.setSuccess(object.optBoolean("success"));
			IntegralHelper.showScore(getActivity(), score);
		}
	}

	/*********************** 接口请求回调处理内容相关 *******************************************/

	/**
	 * 接口请求回调
	 * 
	 * @param requestCode
	 * @param requestTag
	 * @param respondEntity
	 * @param requestExtra
	 * @param error
	 * @param innerParams
	 */
	@Override
	public void onResponse(int requestCode, String requestTag,
			RespondEntity respondEntity, Object requestExtra,
			VolleyError error, Object... innerParams) {
		// Codes 1028, 1029 and 1032 all go through article parsing; only 1029 also shows the score
		// that came with a successful response.
		switch (requestCode) {
		case 1028:
		case 1029:
		case 1032:
			boolean canShowContent = this.handleArticleResponse(respondEntity,
					false);
			if (canShowContent && requestCode == 1029) {
				IntegralHelper.showScore(getActivity(), respondEntity.getScore());
			}
			this.showListState(canShowContent);
			break;
		case 5010:
			// 行情数据更新失败时移除头部
			boolean updated = updateStockIndex(respondEntity);
			// When the update fails, the header is detached from its container. If that throws, it
			// is collapsed to 0x0 and hidden instead.
			if (!updated) {
				try {
					this.headContainer.removeView(headView);
					this.headView = null;
				} catch (Exception e) {
					AppLogger.log(e.toString());
					if (CheckUtils.isNotNull(headView)) {
						headView.setLayoutParams(new AbsListView.LayoutParams(0, 0));
						headView.setVisibility(View.GONE);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**********************
	 * 读参数
	 ******************************************/

	/**
	 * 读取包裹参数
	 */
	private void readArguments() {
		// getParcelableArrayList returns null for a missing key, so widgets and subcategories can
		// become null here; initListView null-checks subcategories before using it.
		Bundle bundle = getArguments();
		if (!CheckUtils.isNull(bundle)) {
			this.channelId = bundle.getString("KEY_CHANNEL_ID");
			this.cityCode = bundle.getString("KEY_CHANNEL_CITY_CODE");
			this.channelName = bundle.getString("KEY_CHANNEL_NAME");
			this.isVideoChannel = bundle.getBoolean(
					"KEY_CHANNEL_IS_VEDIO", false);
			this.widgets = bundle
					.getParcelableArrayList("KEY_CHANNEL_WIDGET");
			this.subcategories = bundle
					.getParcelableArrayList("KEY_CHANNEL_SUB");
			this.title = bundle.getString("KEY_CHANNEL_TITLE");
		}
	}

	/**
	 * The back bar is shown only when a title was passed in; otherwise it keeps its layout
	 * visibility.
	 */
	private void initTitleBar() {
		if (CheckUtils.isNotEmpty(title)) {
			View titleLayout = findView(R.id.rel_title_back);
			titleLayout.setVisibility(View.VISIBLE);
			TextView textView = (TextView) findView(R.id.txv_back_title);
			textView.setText(title);
			View backBtn = findView(R.id.imb_back);
			backBtn.setOnClickListener(new ChannelArticleFinishListener(this));
		}
	}

	/**
	 * Later widgets win: widgetCode ends as the last widget's code, and webUrl as the last
	 * non-empty URL.
	 */
	private void parseWidgets() {
		if (!CheckUtils.isEmpty(widgets)) {
			for (WidgetItemRespEntity widgetItemRespEntity : widgets) {
				this.widgetCode = widgetItemRespEntity.getCode();
				if (CheckUtils.isNotEmpty(widgetItemRespEntity
						.getUrl())) {
					this.webUrl = widgetItemRespEntity.getUrl();
				}
			}
		}
	}

	/**
	 * 初始化列表
	 * 
	 * @param view
	 */
	private void initListView(View view) {
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swl_refresh);
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		listView.initLoadMore();
		listView.setDivider(null);
		// 创建头部
		if (CheckUtils.isNotEmpty(cityCode)) {
			headView = createCityHeader();
		} else if (CheckUtils.isNotEmpty(channelId)) {
			if (this.widgetCode.equals("webwidget")) {
				webContentReady = false;
				headView = createWebHeader();
			} else if (this.widgetCode.equals("stock")) {
				headView = createStockHeader();
			}
		}
		if (CheckUtils.isNotNull(subcategories)
				&& subcategories.size() > 0) {
			subHeadView = createSubHeader();
		}
		// The container is added as a list header even when it has no children, so the city header
		// and subcategory strip always sit inside one fixed header slot.
		headContainer = createHeadContainer();
		if (CheckUtils.isNotNull(headView)) {
			headContainer.addView(headView);
		}
		if (CheckUtils.isNotNull(subHeadView)) {
			headContainer.addView(subHeadView);
		}
		listView.addHeaderView(headContainer);
		// The header is added before setAdapter; older ListView versions reject addHeaderView
		// after an adapter is set.
		articleAdapter = new ArticleListAdapter(getActivity(), this);
		listView.setAdapter(articleAdapter);
		articleAdapter.setInitialized(true);
		refreshLayout.setOnRefreshListener(refreshListener);
		listView.setLoadMoreListener(loadMoreListener);
		// 点击返回到顶部
		ScrollToTopHelper.addBackTopButton(getActivity(), this.refreshLayout,
				this.listView, this.channelName);
	}

	/***
	 * 创建一个linearLayout来放置头部控件
	 * 
	 * @return
	 */
	private LinearLayout createHeadContainer() {
		// Inflated once and reused on later calls; returns null when the fragment is detached.
		if (!CheckUtils.isNull(getActivity())) {
			if (CheckUtils.isNull(headContainer)) {
				headContainer = (LinearLayout) LayoutInflater.from(
						getActivity()).inflate(
						R.layout.view_article_list_head_parent, null);
			}
			return headContainer;
		}
		return null;
	}

	/**
	 * 创建同城的头部
	 * 
	 * @return
	 */
	private View createCityHeader() {
		// Inflated once; the click listener is attached only at creation, so repeated calls return
		// the same listener-bearing view.
		if (!CheckUtils.isNull(getActivity())) {
			if (CheckUtils.isNull(headView)) {
				headView = LayoutInflater.from(getActivity()).inflate(
						R.layout.view_city_select_article_list, null);
				headView.setOnClickListener(new ChannelArticleCityClickListener(this));
			}
			return headView;
		}
		return null;
	}

	/***
	 * 创建子栏目的头部
	 * 
	 * @return
	 */
	private View createSubHeader() {
		if (!CheckUtils.isNull(getActivity())) {
			if (CheckUtils.isNull(subHeadView)) {
				subHeadView = LayoutInflater.from(getActivity()).inflate(
						R.layout.view_article_list_head_sub, null);
				subRecyclerView = (RecyclerView) subHeadView
						.findViewById(R.id.rcv_sub);
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
						getActivity());
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				subRecyclerView.setLayoutManager(linearLayoutManager);
				int width = ((WindowManager) getActivity().getSystemService(
						Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
				// Item width example: on a 1080 px screen, 2 subcategories get 540 each; 5 get
				// (int)(1080 / 3.5) = 308, so three and a half items are visible at once.
				if (subcategories.size() <= 3 && subcategories.size() > 0) {
					width /= subcategories.size();
				} else if (subcategories.size() > 3) {
					width = (int) (width / 3.5);
				}
				subcategoryAdapter = new SubcategoryAdapter(getActivity(),
						subcategories, width);
				subRecyclerView.setAdapter(subcategoryAdapter);
				subcategoryAdapter.setOnItemClickListener(new ChannelArticleSubcategoryClickListener(this));
			}
			return subHeadView;
		}

		return null;
	}

	/**
	 * 创建栏目接口返回的widget'web'
	 * 
	 * @return
	 */
	private View createWebHeader() {
		if (!CheckUtils.isNull(getActivity())) {
			// Re-inflates when either the header or the web view is missing, so the two are always
			// created as a pair.
			if (CheckUtils.isNull(headView)
					|| CheckUtils.isNull(webView)) {
				headView = LayoutInflater.from(getActivity()).inflate(
						R.layout.view_article_list_head_web, null);
				webView = (TandyWebView) headView.findViewById(R.id.web_head);
				configureWebView();
			}
			return headView;
		}
		return null;
	}

	/**
	 * 创建栏目接口返回的widget'stock'
	 * 
	 * @return
	 */
	private View createStockHeader() {
		if (!CheckUtils.isNull(getActivity())) {
			// Returns null for a channel whose widget is not "stock", even when called directly.
			if (CheckUtils.isNotEmpty(channelId)
					&& !this.widgetCode.equals("stock")) {
				return null;
			}
			if (CheckUtils.isNull(headView)) {
				headView = LayoutInflater.from(getActivity()).inflate(
						R.layout.view_share_index_head, null);
				// Each of the three rows (sz, shen, cy) binds four text views and shares
				// indexClickListener; the row order matches indexes 0 to 2 in updateStockIndex.
				szIndexName = (TextView) headView
						.findViewById(R.id.txv_index_sz);
				szIndexPrice = (TextView) headView
						.findViewById(R.id.txv_index_sz_price);
				szIndexDiff = (TextView) headView
						.findViewById(R.id.txv_index_sz_diff);
				szIndexDiffPrice = (TextView) headView
						.findViewById(R.id.txv_index_sz_diff_price);
				headView.findViewById(R.id.lin_index_sz).setOnClickListener(
						indexClickListener);
				shenIndexName = (TextView) headView
						.findViewById(R.id.txv_index_shen);
				shenIndexPrice = (TextView) headView
						.findViewById(R.id.txv_index_shen_price);
				shenIndexDiff = (TextView) headView
						.findViewById(R.id.txv_index_shen_diff);
				shenIndexDiffPrice = (TextView) headView
						.findViewById(R.id.txv_index_shen_diff_price);
				headView.findViewById(R.id.lin_index_shen).setOnClickListener(
						indexClickListener);
				cyIndexName = (TextView) headView
						.findViewById(R.id.txv_index_cy);
				cyIndexPrice = (TextView) headView
						.findViewById(R.id.txv_index_cy_price);
				cyIndexDiff = (TextView) headView
						.findViewById(R.id.txv_index_cy_diff);
				cyIndexDiffPrice = (TextView) headView
						.findViewById(R.id.txv_index_cy_diff_price);
				headView.findViewById(R.id.lin_index_cy).setOnClickListener(
						indexClickListener);
				indexHint = (TextView) headView
						.findViewById(R.id.txv_index_hint);
			}
			return headView;
		}
		return null;
	}

	/**
	 * Moves the city selector out of the list header into an overlay on the multi-state frame, so
	 * it stays reachable while the empty or error view covers the list. showListState calls this
	 * when the adapter is empty.
	 */
	public void attachCityHeader() {
		FragmentActivity activity = getActivity();
		if (CheckUtils.isNull(activity)
				|| CheckUtils.isEmpty(cityCode)) {
			return;
		}
		// Removing any earlier overlay first keeps repeated empty results from stacking overlays,
		// and returns the header to the container before it is moved again.
		removeCityHeader();
		View cityHeader = createCityHeader();
		int padding = (int) getResources().getDimension(
				R.dimen.article_list_padding);
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Inset by the list padding on the left, top and right only; the background follows the
		// night-mode state at the moment of attaching.
		cityParams.setMargins(padding, padding, padding, 0);
		if (NightModeHelper.isNightMode()) {
			cityHeader.setBackgroundColor(getResources().getColor(
					R.color.bg_card_view_night));
		} else {
			cityHeader.setBackgroundColor(getResources().getColor(
					android.R.color.white));
		}
		cityOverlay = new RelativeLayout(activity);
		FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		cityOverlay.setBackgroundDrawable(null);
		cityOverlay.setLayoutParams(mainParams);
		// A view can have only one parent, so it must leave the header container before it is
		// added to the overlay.
		ViewGroup parent = (ViewGroup) cityHeader.getParent();
		parent.removeView(cityHeader);
		cityOverlay.addView(cityHeader, cityParams);
		ViewGroup main = (ViewGroup) findView(R.id.frl_multi_state);
		main.addView(cityOverlay);
	}

	/**
	 * Undoes attachCityHeader and does nothing when no overlay exists; the header goes back at
	 * index 0 so it sits above the subcategory strip.
	 */
	private void removeCityHeader() {
		if (CheckUtils.isNull(getActivity())
				|| CheckUtils.isNull(cityOverlay)) {
			return;
		}
		ViewGroup main = (ViewGroup) findView(R.id.frl_multi_state);
		main.removeView(cityOverlay);
		cityOverlay = null;
		((ViewGroup) headView.getParent()).removeView(headView);
		headContainer.addView(headView, 0);
	}

	/**
	 * 恢复页码
	 */
	private void restoreCachedPages() {
		// Example: a stored "3,0,1" gives pageIndexList [3,0,1] and cachedPageCount 3; with
		// pageCursor 0, the cache under getCacheKey() plus "3" is loaded. Non-numeric tokens are
		// logged and skipped.
		FragmentActivity activity = getActivity();
		if (CheckUtils.isNull(activity)) {
			return;
		}
		String pageIndexStr = "";
		if (CheckUtils.isEmpty(channelId)) {
			pageIndexStr = PreferenceUtils.getInstance().getString(
					"KEY_CITY_ARTICLE_ArticleListCache_PAGE_INDEX".concat(
							cityCode), "");
		} else {
			pageIndexStr = PreferenceUtils.getInstance().getString(
					"KEY_CHANNEL_ARTICLE_ArticleListCache_PAGE_INDEX"
							.concat(channelId),
					"");
		}
		// Any empty stage (no stored string, no tokens, or no parsable numbers) falls back to a
		// network load of page 0.
		if (CheckUtils.isEmpty(pageIndexStr)) {
			loadPage(0);
			return;
		}
		String[] pageIndexArrs = pageIndexStr.split(",");
		if (CheckUtils.isEmpty(pageIndexArrs)) {
			loadPage(0);
			return;
		}
		pageIndexList.clear();
		for (int i = 0; i < pageIndexArrs.length; i++) {
			try {
				int pageIndex = Integer.parseInt(pageIndexArrs[i]);
				pageIndexList.add(pageIndex);
			} catch (Exception ex) {
				AppLogger.log(ex.toString());
			}
		}
		if (CheckUtils.isEmpty(pageIndexList)) {
			loadPage(0);
			return;
		}
		// The parsed indexes are appended to the queue, which handleArticleResponse later joins
		// back into the stored string.
		pageIndexQueue.addAll(pageIndexList);
		cachedPageCount = pageIndexList.size();
		int cachedPageIndex = pageIndexList.get(pageCursor);
		String cacheKey = getCacheKey().concat(String.valueOf(cachedPageIndex));
		CacheLoader.load(activity,
				cacheKey, this);
	}

	/***
	 * 延迟刷新
	 * 切换城市后要刷新页面
	 */
	private void refreshAfterDelay() {
		if (!CheckUtils.isNull(listView)) {
			// Posts the refresh task on the list after 200 ms instead of running it immediately.
			listView.postDelayed(new ChannelArticleRefreshTask(this), 200);
		}
	}

	/**
	 * 加载页面数据操作
	 * 
	 * @param pageIndex
	 */
	void loadPage(int pageIndex) {
		// Page 0 uses the shorter constructor; later pages pass an extra argument of 12 for city
		// and video lists and 10 for channels. Only the channel branch sets canShowContent false,
		// and showListState sets it true again once items exist.
		FragmentActivity activity = getActivity();
		if (CheckUtils.isNull(activity)) {
			return;
		}
		if (CheckUtils.isEmpty(channelId)) {
			// 同城列表总是取当前选中的城市，切换城市后刷新即生效
			cityCode = String.valueOf(PreferenceUtils.getInstance().getInt("LOCATION_CITY_CODE", -1));
			new RequestBuilder().setRequest(
					pageIndex == 0 ? new CityArticleRequest(
							Integer.parseInt(cityCode), pageIndex)
							: new CityArticleRequest(Integer.parseInt(cityCode),
									pageIndex, 12)).setListener(
					ChannelArticleListFragment.this).execute();
			// 视频栏目
		} else if (isVideoChannel) {
			new RequestBuilder()
					.setRequest(pageIndex == 0 ? new VideoListRequest(pageIndex)
							: new VideoListRequest(pageIndex,
									12)).setListener(this).execute();
		} else {
			canShowContent = false;
			new RequestBuilder()
					.setRequest(pageIndex == 0 ? new ChannelArticleRequest(channelId,
							pageIndex) : new ChannelArticleRequest(channelId,
							pageIndex, 10)).setListener(this).execute();
		}
	}

	/** 更新行情数据 **/
	final void requestStockIndex() {
		// Only a channel whose widget is "stock" requests index data; onResponse handles the
		// result under code 5010.
		if (CheckUtils.isEmpty(channelId)) {
			return;
		}
		if (!this.widgetCode.equals("stock")) {
			return;
		}
		new RequestBuilder().setRequest(new StockIndexRequest()).setListener(this).execute();
	}

	/***
	 * 更新股票行情
	 * 
	 * @param respondEntity
	 */
	private boolean updateStockIndex(RespondEntity respondEntity) {
		// The return value is the response's own success flag, whether or not the views were
		// filled; a JSON failure returns it early without touching the views.
		boolean isSuccess = false;
		if (isFragmentPageReady()
				&& !CheckUtils.isNull(respondEntity)) {
			isSuccess = respondEntity.isSuccess();
			JSONObject data = null;
			try {
				data = new JSONObject(respondEntity.getData());
				shareIndexes = JsonHelper
						.fromJson(data.optString(
								"stockinfo"),
								new ChannelArticleShareListTypeToken(this).getType());
			} catch (Exception e) {
				AppLogger.log(e.toString());
				return isSuccess;
			}
			// At least three entries are needed, because rows 0 to 2 are read unconditionally. A
			// negative diff marks the row's views as selected, so e.g. -0.5 shows "-0.5%" in the
			// selected state.
			if (!CheckUtils.isNull(shareIndexes)
					&& shareIndexes.size() >= 3) {

				boolean isSZFall = shareIndexes.get(0).getDiff() < 0;
				this.szIndexName.setText(shareIndexes.get(0).getName());
				this.szIndexPrice.setText(String.valueOf(shareIndexes.get(0)
						.getPrice()));
				this.szIndexDiff.setText(String.valueOf(shareIndexes.get(0)
						.getDiff()) + "%");
				this.szIndexDiffPrice.setText(String.valueOf(shareIndexes
						.get(0).getDiffprice()));
				this.szIndexPrice.setSelected(isSZFall);
				this.szIndexDiff.setSelected(isSZFall);
				this.szIndexDiffPrice.setSelected(isSZFall);

				boolean isSHenFall = shareIndexes.get(1).getDiff() < 0;
				this.shenIndexName.setText(shareIndexes.get(1).getName());
				this.shenIndexPrice.setText(String.valueOf(shareIndexes.get(1)
						.getPrice()));
				this.shenIndexDiff.setText(String.valueOf(shareIndexes.get(1)
						.getDiff()) + "%");
				this.shenIndexDiffPrice.setText(String.valueOf(shareIndexes
						.get(1).getDiffprice()));
				this.shenIndexPrice.setSelected(isSHenFall);
				this.shenIndexDiff.setSelected(isSHenFall);
				this.shenIndexDiffPrice.setSelected(isSHenFall);

				boolean isCYFall = shareIndexes.get(2).getDiff() < 0;
				this.cyIndexName.setText(shareIndexes.get(2).getName());
				this.cyIndexPrice.setText(String.valueOf(shareIndexes.get(2)
						.getPrice()));
				this.cyIndexDiff.setText(String.valueOf(shareIndexes.get(2)
						.getDiff()) + "%");
				this.cyIndexDiffPrice.setText(String.valueOf(shareIndexes.get(
						2).getDiffprice()));
				this.cyIndexPrice.setSelected(isCYFall);
				this.cyIndexDiff.setSelected(isCYFall);
				this.cyIndexDiffPrice.setSelected(isCYFall);

				this.indexHint.setText(data
						.optString("hint"));
			}
		}
		return isSuccess;
	}

	/***
	 * 解析栏目的返回数据
	 * 
	 * @param respond
	 * @param isFromCache
	 * @return
	 */
	private boolean handleArticleResponse(RespondEntity respond,
			boolean isFromCache) {
		// Returns the response's success flag. An unparseable data field shows a busy hint and
		// leaves array null, which the empty check below treats the same as an empty array.
		boolean isSuccess = false;
		FragmentActivity activity = getActivity();
		if (CheckUtils.isNull(activity)
				|| CheckUtils.isNull(respond)) {
			return isSuccess;
		}
		isSuccess = respond.isSuccess();
		JSONArray array = null;
		try {
			array = new JSONArray(respond.getData());
		} catch (Exception e) {
			AppLogger.log(e.toString());
			ArticleListPageUtil.showHint(refreshLayout,
					getString(R.string.hint_is_busy_now));
		}
		// 如果栏目数据为空
		if (CheckUtils.isEmpty(array)) {
			// An empty page gets a hint only when a refresh hits a list that already has items;
			// first loads rely on showListState's empty or error view.
			if (isRefresh && CheckUtils.isNotNull(articleAdapter)
					&& articleAdapter.getCount() != 0) {
				ArticleListPageUtil.showHint(refreshLayout,
						getString(R.string.hint_system_is_busy_now));
			}
			return isSuccess;
		}
		// New items are merged with those already shown and de-duplicated, so refresh and
		// load-more both work from the combined list.
		List<ArticleListItemImpl> entities = ArticleListUtils.parseArticles(array);
		List<ArticleListItemImpl> allArticles = ArticleListUtils
				.mergeArticles(this.articleAdapter.getItems(), entities);
		allArticles = ArticleListUtils.removeDuplicates(allArticles);
		// !解析成功 【下拉】刷新
		if (isRefresh) {
			if (pageOffset != 0) {
				// Example: 20 shown items plus 10 parsed items with 3 duplicates gives 27 after
				// removing duplicates, so the hint reports 7 new articles.
				int newCount = allArticles.size() - this.articleAdapter.getCount();
				if (newCount == 0) {
					ArticleListPageUtil.showHint(refreshLayout,
							getString(R.string.hint_not_find_article_recommend));
				} else {
					ArticleListPageUtil
							.showHint(refreshLayout,
									getString(
											R.string.hint_article_recommend_number,
											newCount));
				}
			}
			this.articleAdapter.setItems(allArticles);
			listView.setSelection(0);
			// 恢复已记录的滚动位置
			ArticlePosition position = ArticlePositionHelper.calculatePosition(getCacheKey(),
					allArticles.size());
			if (CheckUtils.isNotNull(position)) {
				this.articleAdapter.clearPositions();
				articleAdapter.setPosition(position, allArticles.size());
			}
			// Network results are cached under index cachedPageCount + pageOffset; e.g. with 2
			// cached pages and offset 0 the page is saved as "2" and put at the front of the
			// queue. Page 0 is skipped when the queue already holds 0.
			if (!isFromCache
					&& (this.pageOffset != 0 || (this.pageOffset == 0 && !pageIndexQueue
							.contains(pageOffset)))) {
				int pageIndex = cachedPageCount + pageOffset;
				pageIndexQueue.addFirst(pageIndex);
				String cacheKey = getCacheKey().concat(String.valueOf(pageIndex));
				CacheLoader.save(
						getActivity(),
						cacheKey,
						JsonHelper.toJson(respond));
			}
		} else {
			// !解析成功 上拉加载更多的处理
			this.articleAdapter.addItems(allArticles);
			// Load-more results are cached only when the cursor has moved past the cached pages or
			// is still 0, and they are appended to the end of the queue.
			if (!isFromCache
					&& (pageCursor >= cachedPageCount || pageCursor == 0)) {
				int cachePageIndex = cachedPageCount + pageOffset;
				pageIndexQueue.addLast(cachePageIndex);
				String cacheKey = getCacheKey().concat(
						String.valueOf(cachePageIndex));
				CacheLoader.save(
						getActivity(),
						cacheKey,
						JsonHelper.toJson(respond));
			}
		}
		// Load-more is enabled only after a response that contained items.
		listView.setPullLoadEnable(true);
		// !不是取缓存数据
		if (!isFromCache) {
			// Example: queue [2,0,1] is stored as "2,0,1", the format restoreCachedPages splits on
			// commas.
			String pageIndexStr = "";
			for (int i = 0; i < pageIndexQueue.size(); i++) {
				if (i == 0) {
					pageIndexStr = String.valueOf(pageIndexQueue.get(i));
				} else {
					pageIndexStr = pageIndexStr.concat(",").concat(
							String.valueOf(pageIndexQueue.get(i)));
				}
			}
			if (CheckUtils.isEmpty(channelId)) {
				PreferenceUtils.getInstance().putString(
						"KEY_CITY_ARTICLE_ArticleListCache_PAGE_INDEX"
								.concat(cityCode), pageIndexStr);
			} else {
				PreferenceUtils.getInstance().putString(
						"KEY_CHANNEL_ARTICLE_ArticleListCache_PAGE_INDEX"
								.concat(channelId),
						pageIndexStr);
			}
		}
		return isSuccess;
	}

	/***
	 * 设置数据页面显示的内容
	 * 
	 * @param isSuccess
	 */
	private void showListState(boolean isSuccess) {
		// With no items, both spinners stop, and a successful but empty response shows the empty
		// view instead of the error view; the city overlay is attached in both cases.
		if (articleAdapter.getCount() == 0) {
			refreshLayout.setRefreshing(false);
			listView.stopLoadMore();
			if (isSuccess) {
				showEmptyView();
			} else {
				showErroView();
			}
			/*** 展示同城 ***/
			this.attachCityHeader();
			return;
		}
		// 可以显示数据
		this.canShowContent = true;
		// With a web header still loading, the content view is deferred; the web client's
		// onPageFinished or onReceivedError shows it once canShowContent is true.
		if (webContentReady) {
			showContentView();
		}
		removeCityHeader();
		refreshLayout.setRefreshing(false);
		listView.stopLoadMore();
	}

	/**
	 * 检测城市是否切换了
	 */
	private void checkCityChanged() {
		// Compares the stored cityCode with the cached current city and refreshes after a delay
		// when they differ; called from onResume.
		if (CheckUtils.isEmpty(cityCode)) {
			return;
		}

		CityItemRespEntity city = CityCache.getInstance().getCurrentCity();

		if (CheckUtils.isNull(city)) {
			return;
		}

		if (!cityCode.equals(String.valueOf(city.getCode()))) {
			refreshAfterDelay();
		}
	}

	/*********************** webView相关 *******************************/

	/***
	 * 设置webView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView() {
		WebSettings ws = webView.getSettings();
		ws.setSupportZoom(false);// 不支持缩放
		ws.setBuiltInZoomControls(false);// 不支持缩放
		ws.setJavaScriptEnabled(true);// 支持javascript
		ws.setDomStorageEnabled(true);// 支持DOM存储
		ws.setPluginState(android.webkit.WebSettings.PluginState.ON);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setAllowFileAccess(false);// 不允许访问本地文件
		ws.setLoadWithOverviewMode(true);// 手机屏幕自适应
		ws.setBlockNetworkImage(false);// 不阻止网络图片
		ws.setLoadsImagesAutomatically(true);// 支持自动加载图片
		ws.setUseWideViewPort(true);// 支持viewport
		ws.setSaveFormData(true);// 保存表单数据
		ws.setSavePassword(true);// 保存密码
		ws.setAppCacheEnabled(true);// 开启Application Caches功能
		ws.setDatabaseEnabled(true);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);// 滚动条风格
		// Clearing with true also drops disk-cached files, each time a web header is created.
		webView.clearCache(true);// 删除缓存
		webView.hasFocus();

		// The custom client diverts "jnviewcode" links and drives the header's visibility and
		// readiness flags.
		webView.setWebViewClient(new CommonWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
	}

	private void resumeWebView() {
		if (!CheckUtils.isNull(webView)) {
			try {
				// onResume is looked up on the runtime class with getMethod; any lookup or invoke
				// failure is only logged.
				Class<?> c = webView.getClass();
				Method method = c.getMethod("onResume");
				method.invoke(webView, (Object[]) null);
			} catch (Exception e) {
				AppLogger.log(e.toString());
			}
		}
	}

	private void pauseWebView() {
		if (!CheckUtils.isNull(webView)) {
			try {
				// Same reflective pattern as resumeWebView, calling onPause.
				Class<?> c = webView.getClass();
				Method method = c.getMethod("onPause");
				method.invoke(webView, (Object[]) null);
			} catch (Exception e) {
				AppLogger.log(e.toString());
			}
		}
	}

	private void destroyWebView() {
		if (!CheckUtils.isNull(webView)) {
			// The view is detached from its header before destroy(), and the field is nulled so
			// later pause and resume calls skip it.
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes the saved-state flag to the adapter and redraws the rows, then checks for a city
		// change.
		if (CheckUtils.isNotNull(articleAdapter)) {
			articleAdapter.setRestored(isRestored);
			articleAdapter.notifyDataSetChanged();
		}
		checkCityChanged();
		resumeWebView();
		// Forces a new layout pass on the web view and its container so the header is measured
		// again after returning.
		if (CheckUtils.isNotNull(webView)) {
			// 强制展示
			webView.requestLayout();
			headContainer.requestLayout();
		}
	}

	@Override
	public void onPause() {
		// The web view is paused before the fragment's own pause.
		pauseWebView();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The web view is torn down before super.onDestroy.
		destroyWebView();
		super.onDestroy();
	}

	/*
	 * 过滤返回的url地址
	 */
	class CommonWebViewClient extends WebViewClient {
		/**
		 * Inner class, so it reads and writes the fragment's headView, needLoadWeb,
		 * webContentReady and canShowContent directly.
		 */
		String title = "";

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A URL with a non-empty "jnviewcode" query parameter is opened through UrlNavigator,
			// and returning true stops the header from loading it itself.
			Uri parse = Uri.parse(url);
			String queryParameter = parse.getQueryParameter("jnviewcode");
			if (CheckUtils.isNotEmpty(queryParameter)) {
				UrlNavigator.openUrl(getActivity(), url);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 获取title
			this.title = view.getTitle();
			// An empty page title hides the header and leaves needLoadWeb true so the next
			// loadWebUrl tries again; any other title shows it and blocks reloads.
			if ("".equals(title) || "".equals(title)) {
				headView.setVisibility(View.GONE);
				needLoadWeb = true;
			} else {
				headView.setVisibility(View.VISIBLE);
				needLoadWeb = false;
			}
			webView.requestLayout();
			headContainer.requestLayout();
			// Marks the web side ready; content is shown here only if the list data already
			// arrived, otherwise showListState shows it later.
			webContentReady = true;
			if (canShowContent) {
				showContentView();
			}
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			super.onReceivedError(view, request, error);
			// A load error hides the header but still marks the web side ready, so the article
			// list is not held back.
			if (CheckUtils.isNotNull(headContainer)
					&& CheckUtils.isNotNull(webView)) {
				headView.setVisibility(View.GONE);
			}
			webContentReady = true;
			if (canShowContent) {
				showContentView();
			}
		}
	}

}
