/*
 * Shows a list of jokes that first replays pages saved on the device and then fetches pages from
 * the server. The keys of the saved pages are kept in preferences under "KEY_JOKE_LIST" as a
 * comma-separated string, and each key, appended to getCacheKey(), names one stored response. At
 * start loadCachedPages loads the stored page at cacheIndex, and CacheLoader answers through
 * onCacheResult. Cached pages and server pages (api 1030) both go through handleListResponse,
 * which drops duplicates, puts new rows on top or at the end depending on isRefreshing, stores
 * server pages under cachedCount + pageOffset and writes the key list back. The up action (api
 * 1307) plays a floating animation, and on success it records the joke id in FavoriteIdCache.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.cache.FavoriteIdCache;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.dialog.ArticleListUtils;
import com.bradavia.android.weixin.dialog.ScoreFloatAnimation;
import com.bradavia.android.weixin.dialog.ScrollToTopHelper;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.JokeItemRespEnitty;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.impl.JokeOperateImpl;
import com.bradavia.android.weixin.impl.OnClickRefreshImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.CommentPageRequest;
import com.bradavia.android.weixin.request.api.PageListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.toast.ArticleListPageUtil;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

/**
 * 段子列表界面
 * 
 */
public class JokeListFragment extends MultiStateFragment implements CacheCallBackImpl, JokeOperateImpl,
		OnClickRefreshImpl {

	private SwipeRefreshLayout			refreshLayout;
	private LoadMoreListView			listView;
	private ArticleListAdapter			adapter;
	/**
	 * Page number sent to the server. It is also added to cachedCount to form the key under which
	 * a fetched page is stored.
	 */
	int									pageOffset		= 0;
	/**
	 * Index into pageKeys of the stored page to load at start. It is also checked before saving
	 * appended pages.
	 */
	int									cacheIndex		= 0;
	/**
	 * Number of keys read from preferences at start, used as the base for new storage keys. For
	 * example, with 3 stored keys, page 0 is stored under key 3.
	 */
	int									cachedCount		= 0;
	/**
	 * Keys parsed from the saved preference string, in their saved order.
	 */
	List<Integer>						pageKeys		= new ArrayList<Integer>();
	/**
	 * Order of the keys written back to preferences: refreshed pages go to the front and appended
	 * pages go to the end.
	 */
	private LinkedList<Integer>			pageHistory		= new LinkedList<Integer>();	// 缓存索引历史
	/**
	 * When true, a result's new rows go on top of the list; when false, they are appended.
	 */
	boolean								isRefreshing	= true;
	/** 加载更多事件 */
	private LoadMoreListView.OnLoadMoreListener	loadMoreListener	= new JokeListLoadMoreListener(this);
	/** 刷新监听事件 */
	private SwipeRefreshLayout.OnRefreshListener	refreshListener		= new JokeListRefreshListener(this);

	/* **********************************************************************************************
	 * Life Cycle - Create
	 ***********************************************************************************************/
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// Runs after initViews because the cache and server callbacks use the adapter, the list
		// view and the refresh layout.
		loadCachedPages();
	}
	
	/* **********************************************************************************************
	 * Override Methods
	 ***********************************************************************************************/
	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.view_refresh_listview, null);
	}

	/**
	 * 日夜间切换后刷新列表
	 */
	@Override
	protected void onThemeChanged() {
		super.onThemeChanged();
		// Rebinds the visible rows so they are redrawn under the new day or night theme.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void retry() {
		// Retry starts again from page 0. isRefreshing is not changed here, so the rows are placed
		// the way the last mode placed them.
		pageOffset = 0;
		requestPage(pageOffset);
	}
	
	/* **************************************************************************************************
	 * Override Method - onResponse
	 ****************************************************************************************************/
	@Override
	public void onResponse(int apiCode, String response, RespondEntity respondEntity, Object result, VolleyError volleyError,
			Object... args) {
		switch (apiCode) {
			case 1030:
				// Passing false marks the data as coming from the server, so a page with rows can
				// be stored. The view state is then chosen from the adapter count.
				boolean success = handleListResponse(respondEntity, false);
				updateViewState(success);
				break;
			case 1307:
				// args holds the list item and position that sendJokeUp attached to the request.
				handleUpResult(respondEntity,args);
				break;
			default:
				break;
		}
	}
	
	/* **********************************************************************************************
	 * Impl Methods
	 ***********************************************************************************************/
	@Override
	public void onJokeUpOperate(View view, int position) {
		// Called through JokeOperateImpl when an up action is made on a row at the given position.
		sendJokeUp(view,position);
	}

	// 从本地缓存返回数据
	@Override
	public void onCacheResult(String data, String key, boolean expired) {
		//判断是否刷新状态
		if(expired){
			// An expired cache drops all known keys and resets cachedCount to 0, so the page
			// fetched next is stored under key 0 + pageOffset. The stale data below is still
			// parsed and shown meanwhile.
			pageKeys.clear();
			pageHistory.clear();
			cachedCount = 0;
			requestPage(pageOffset);
		}
		// Turns the stored JSON back into a RespondEntity. If parsing gives null, an empty built
		// entity is used so that handleListResponse still gets an object.
		RespondEntity entity = JsonHelper.fromJson(data, new RespondTypeToken(this).getType());
		if(CheckUtils.isNull(entity)){
			entity =  new RespondEntity.RespondEntityBuilder().build();
		}
		boolean success = handleListResponse(entity, true);
		updateViewState(success);
	}
	
	/* **********************************************************************************************
	 * Inner Methods
	 ***********************************************************************************************/
	/**
	 * 
	 * @Description: 初始化视图
	 * @param view
	 * @return void
	 */
	private void initViews(View view) {
		// 刷新视图
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
		// 影藏加载更多
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		// The footer stays hidden until a page with rows turns on pull-to-load in
		// handleListResponse.
		listView.hideFooterView();
		// 设置边距
		int padding = (int) getResources().getDimension(R.dimen.article_list_padding);
		// The gap between rows is twice the divider dimension, and no divider drawable is used.
		int divider = (int) (2.0F * getResources().getDimension(R.dimen.article_list_divider));
		listView.setDivider(null);
		listView.setDividerHeight(divider);
		// 设置适配器
		adapter = new ArticleListAdapter(getActivity(), this);
		listView.setAdapter(adapter);
		// 设置监听器
		refreshLayout.setOnRefreshListener(refreshListener);
		listView.setLoadMoreListener(loadMoreListener);
		// 返回置顶
		ScrollToTopHelper.addBackTopButton(getActivity(), refreshLayout, listView, "段子");
	}
	
	/**
	 * 加载缓存页
	 */
	private void loadCachedPages() {
		FragmentActivity activity = getActivity();
		// 判断是否满足加载条件
		if(CheckUtils.isNull(activity)){
			// Without an activity nothing is loaded and no request is sent.
			return;
		}
		// 读取本地KEY
		String inithistory = PreferenceUtils.getInstance().getString("KEY_JOKE_LIST", "");
		if(CheckUtils.isEmpty(inithistory)){
			// With no saved key list, the first server page is requested instead.
			requestPage(0);
		}else{
			// 分割读取到的历史集合
			String[] historyArray = inithistory.split(",");
			if(CheckUtils.isEmpty(historyArray)){
				requestPage(0);
			}else{
				pageKeys.clear();
				int keyLen = historyArray.length;
				for (int i = 0; i < keyLen; i++) {
					try{
						// An entry that is not a number is logged and skipped, so "4,x,2" yields
						// the keys 4 and 2.
						pageKeys.add(Integer.parseInt(historyArray[i]));
					}catch (Exception e){
						AppLogger.log(e.toString());
					}
				}
				// 判断读取页缓存是否为空
				if(CheckUtils.isEmpty(pageKeys)){
					requestPage(0);
				}else{
					// Seeds the history with the old keys so that the string rewritten later still
					// lists them.
					pageHistory.addAll(pageKeys);
					// 获取缓存的记录
					cachedCount = pageKeys.size();
					// Only the key at cacheIndex (0 at start) is loaded. With keys "4,3,2" that is
					// getCacheKey() followed by "4".
					int pageKey = pageKeys.get(cacheIndex).intValue();
					String key = getCacheKey().concat(String.valueOf(pageKey));
					//从本地缓存获取数据
					CacheLoader.load(activity, key, this);
				}
			}
		}
	}
	
	/**
	 * 处理服务器返回来的数据
	 * @param respondEntity
	 * @param fromCache 数据来自本地缓存
	 * @return 
	 */
	private boolean handleListResponse(RespondEntity respondEntity, boolean fromCache) {
		// If the page is not ready, nothing is bound and false is returned.
		boolean success = false;
		// 判断页面是否准备就绪
		if (isFragmentPageReady()) {
			success = respondEntity.isSuccess();
			// 解析JSONArray集合
			JSONArray resultArray = null;
			try{
				// The data must be the text of a JSON array. On a parse failure a busy hint is
				// shown and resultArray stays null, which is then handled as empty.
				resultArray = new JSONArray(respondEntity.getData());
			}catch (Exception e){
				AppLogger.log(e.toString());
				ArticleListPageUtil.showHint(refreshLayout, this.getString(R.string.hint_is_busy_now));
			}
			// An empty result stores nothing and does not rewrite the key list. The refresh
			// spinner is stopped only by updateViewState, and only when the list already has rows.
			if(CheckUtils.isEmpty(resultArray)){
				// 数据为空且列表已有内容时提示系统繁忙
				if(isRefreshing){
					if(CheckUtils.isNotNull(adapter)&&adapter.getCount()!=0){
						ArticleListPageUtil.showHint(refreshLayout, this.getString(R.string.hint_system_is_busy_now));
					}
				}
			}else{
				// 将JSONArray集合转换成数据集合
				List<ArticleListItemImpl> articles = ArticleListUtils.parseArticles(resultArray);
				// 筛选重复的数据
				List<ArticleListItemImpl> realArticles = ArticleListUtils.filterDuplicates(adapter.getItems(), articles);
				// 判断是否为下拉刷新
				if (isRefreshing) {
					// The count hint is shown only for nonzero offsets. For example, 3 new rows
					// show the recommend hint with 3.
					if(pageOffset!=0){
						if(realArticles.size() == 0){
							ArticleListPageUtil.showHint(refreshLayout, this.getString(R.string.hint_not_find_article_recommend));
						}else{
							ArticleListPageUtil.showHint(refreshLayout, this.getString(R.string.hint_fun_word_recommend_number,realArticles.size()));
						}
					}
					// 为下拉刷新时，新数据在前、已显示的数据在后
					adapter.setItems(ArticleListUtils.mergeArticles(adapter.getItems(), realArticles));
					// Scrolls to the top, where the merged new rows now sit.
					listView.setSelection(0);
					if(pageOffset == 0){
						// Page 0 replayed from the cache is already stored under its key, so it is
						// not saved again.
						if(fromCache){
							// 若已经缓存，则不进行缓存存储
						}else{
							// For example, with cachedCount 3 and pageOffset 0, the page is stored
							// under key 3, and 3 goes to the front of the history.
							int historyKey = cachedCount + pageOffset;
							pageHistory.addFirst(historyKey);
							// 缓存加载到的数据
							String key = getCacheKey().concat(String.valueOf(historyKey));
							CacheLoader.save(getActivity(), key, JsonHelper.toJson(respondEntity));
						}
					}else{
						// Uses the same formula for later pages. For example, cachedCount 3 and
						// pageOffset 2 give key 5.
						int historyKey = cachedCount + pageOffset;
						pageHistory.addFirst(historyKey);
						// 缓存加载到的数据
						String key = getCacheKey().concat(String.valueOf(historyKey));
						CacheLoader.save(getActivity(), key, JsonHelper.toJson(respondEntity));
					}
				} else {
					// 上拉加载
					adapter.addItems(realArticles);
					// 缓存索引不小于缓存页数或为0时，缓存加载到的数据
					if(!fromCache&&(cacheIndex>=cachedCount||cacheIndex==0)){
						// Appended server pages are stored only when cacheIndex is 0 or has
						// reached the number of stored pages. Pages replayed from the cache are
						// never stored again.
						int historyKey = cachedCount + pageOffset;
						pageHistory.addLast(historyKey);
						// 缓存加载到的数据
						String key = getCacheKey().concat(String.valueOf(historyKey));
						CacheLoader.save(getActivity(), key, JsonHelper.toJson(respondEntity));
					}
				}
				// 恢复刷新
				refreshLayout.setRefreshing(false);
				// 打开加载更多
				listView.setPullLoadEnable(true);
				// Joins the history in order. For example, [5, 3, 2] becomes "5,3,2", which
				// loadCachedPages splits again on the next start.
				String keysHistory = "";
				for (int i = 0; i < pageHistory.size(); i++) {
					if(i == 0){
						keysHistory = String.valueOf(pageHistory.get(i));
					}else{
						keysHistory = keysHistory.concat(",").concat(String.valueOf(pageHistory.get(i)));
					}
				}
				// 保存本地页缓存KEY
				PreferenceUtils.getInstance().putString("KEY_JOKE_LIST", keysHistory);
			}
		}
		return success;
	}
	
	/**
	 * 根据获取到的数据来更新加载视图
	 * @param success 
	 */
	private void updateViewState(boolean success) {
		// The view is chosen by the adapter count, not by success, so a list that already has rows
		// keeps showing content after a failed request.
		if (adapter.getCount() == 0) {
			// 显示错误界面
			if (!success) {
				// A failure with no rows shows the error view, and a success with no rows shows
				// the empty view.
				showErroView();
			} else{
				showEmptyView();
			}
		} else {
			showContentView();
			listView.stopLoadMore();
			refreshLayout.setRefreshing(false);//关闭刷新
		}
	}
	
	/**
	 * @Title: handleUpResult
	 * @Description:处理顶的结果
	 * @return void
	 * @param respondEntity
	 */
	private void handleUpResult(RespondEntity respondEntity,Object... args) {

		// 判断请求是否成功
		if (respondEntity.isSuccess()) {
			// 显示顶成功
			ToastUtils.show(getString(R.string.hint_hit_success));
			// 判断是否为空
			if (CheckUtils.isNotEmpty(args)) {
				try{
					// args[0] is the item and args[1] its position, as packed by sendJokeUp. A
					// wrong cast is caught and logged after the success toast has already been
					// shown.
					TopArticleItemContainerRespEntity entity = (TopArticleItemContainerRespEntity) args[0];
					// 获取列表位置
					int position = (Integer) args[1];
					// 获取段子实体
					JokeItemRespEnitty itemEntity = entity.getJoke();
					// The joke id is added to the favorite set, and the adapter is notified so
					// that its rows are redrawn.
					if(CheckUtils.isNotNull(itemEntity)){
						// 加入到点赞的收藏夹中
						FavoriteIdCache.getInstance().add(itemEntity.getId());
						// 刷新适配器
						adapter.notifyDataSetChanged();
					}
				}catch (Exception e){
					AppLogger.log(e.toString());
				}
			}
		} else {
			// 显示顶失败
			ToastUtils.show(getString(R.string.hint_hit_fail));
		}
	}
	
	/**
	 * 请求页面数据
	 * @param page 请求的页数
	 */
	void requestPage(int page) {
		// Only the page number is sent, and handleListResponse reads the rows from respondEntity's
		// data rather than from the parsed result.
		new RequestBuilder()
		.setRequest(new PageListRequest(page))
		.setListener(this).execute();
	}
	
	/**
	 * @Title: sendJokeUp
	 * @Description: 顶段子
	 * @param view
	 * @return void
	 */
	private void sendJokeUp(View view,int position) {

		// 获取列表项
		TopArticleItemContainerRespEntity item = (TopArticleItemContainerRespEntity) adapter.getItem(position);

		// 判断列表项是否可用
		if (CheckUtils.isNull(item)) {
			// The adapter item is cast to the up-action container type. A null item or joke ends
			// the action with no animation and no request.
			return;
		}
		// 获取段子
		JokeItemRespEnitty entity = item.getJoke();
		
		if (CheckUtils.isNull(entity)) {
			return;
		}
		// 获取点赞的坐标
		TypedValue tv = new TypedValue();
		// Stays 0 when the theme defines no action bar size.
		int actionBarHeight = 0;
		Activity activity = getActivity();
		
		if(CheckUtils.isNull(activity)){
			return;
		}
		// 计算点赞浮动动画的起始坐标
		if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			// Converts the theme's action bar size to pixels for the current display.
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		}
		// 获取图片的坐标
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// 获取起始坐标
		float startX = (view.getWidth() / 2) + location[0];
		// For example, a view at (100, 500) that is 40 wide and 30 high, with a 56 action bar,
		// starts the animation at x 120 and y 500 - 56 - 60 = 384.
		float startY = location[1] - actionBarHeight - view.getHeight() * 2;
		// 显示点赞浮动动画
		ScoreFloatAnimation.showScoreIncrement(getActivity(), refreshLayout, view, startX, startY);
		
		// The item and position travel with the request and come back in onResponse as args for
		// handleUpResult.
		Object[] args = {item,position};
		// 请求点赞
		new RequestBuilder()
		.setRequest(new CommentPageRequest(4, entity.getId(), 1))
		.setListener(this)
		.setArgs(args)
		.execute();
	}

	@Override
	public void refreshListView() {
		// Setting the spinner by code does not call the refresh listener, so onRefresh is called
		// directly afterwards.
		refreshLayout.setRefreshing(true);
		refreshListener.onRefresh();
	}
}
