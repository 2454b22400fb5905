/*
 * Shows articles from the user's subscriptions as a paged list with pull-to-refresh and load-more.
 * A local broadcast receiver, registered in onCreate and removed in onDestroy, reloads from page 0
 * when subscriptions change. retry and the receiver both reset page before calling loadArticles,
 * which sends a request only when a user is logged in. Every response goes to parseArticles, which
 * returns a status (100 success, 300 login needed, 0 when detached or without a body, otherwise
 * the server code), fills or extends the adapter, caches page 0 and sets load-more and the end
 * footer. onResponse then rolls page back on failure, and updateState picks the view to show.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.adapter.RssArticleAdapter;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.impl.PageFragmentImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.MyRssArticleListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 我的订阅-文章列表
 */
public class MyRssArticleListFragment extends MultiStateFragment implements PageFragmentImpl {
	
	/**
	 * 0 means the first page: parseArticles replaces the rows and caches them, while any other
	 * value appends.
	 */
	int page = 0; // 默认为第一页
	private ArticleListReceiver receiver;
	private RssArticleAdapter adapter;
	LoadMoreListView listView;
	private SwipeRefreshLayout swipeRefresh;
	private View footerView;
	
	SwipeRefreshLayout.OnRefreshListener refreshListener = new RssRefreshListener(this);
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new MyRssArticleLoadMoreListener(this);
	
    public String getPageTitle() {
        return ProjectApplication.getInstance().getString(R.string.title_sortby_time);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records a tracking event each time the fragment is created.
		EventTracker.onEvent(R.string.event_type_rss, R.string.event_name_rss_article);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_MY_RSS_CHANGED");
		receiver = new ArticleListReceiver();
		// Registered with the activity and removed again in onDestroy, so the receiver lives
		// exactly as long as the fragment.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(CheckUtils.isNotNull(adapter)) {
			// Redraws the rows from the adapter's current list when the fragment returns to the
			// screen; no request is sent. The adapter is null until initViews has run.
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public View onCreateContentView(final LayoutInflater inflater) {
		return inflater.inflate(R.layout.view_refresh_listview, null ,false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		loadArticles();
	}

	@Override
	public void onResponse(int requestCode, final String rawData, final RespondEntity resultEntity, final Object restultObject,final VolleyError volleyError, final Object... userArg) {
		// No request-code check here: every response delivered to this listener is parsed as an
		// article list.
		int status = parseArticles(resultEntity, rawData);
		// A failed later page is asked for again by the next load-more.
		if (100 != status && page > 0) {
			page--;
		}
		updateState(status);
	}
	
    @Override
    public void retry() {
    	// Retry always starts over from the first page.
    	page = 0;
        loadArticles();
    }
	
	private void initViews(View view) {
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		listView.initLoadMore();
		int dividerHeight = (int) getResources().getDimension(R.dimen.article_list_divider);
		// setDivider resets the divider height from the drawable, so a null divider gives 0. The
		// height must be set afterwards to leave a gap of article_list_divider between rows.
		listView.setDivider(null);
		listView.setDividerHeight(dividerHeight);
		adapter = new RssArticleAdapter(getActivity());
		listView.setAdapter(adapter);
		swipeRefresh.setOnRefreshListener(refreshListener);
		listView.setLoadMoreListener(loadMoreListener);
	}
	
	/**
	 * @Title: createFooterView
	 * @Description: 更多按钮
	 * @return View
	 */
	private View createFooterView() {
		// Returns null when the fragment is detached; parseArticles then skips adding a footer.
		View clickView = null;
		FragmentActivity activity = getActivity();
		if(!CheckUtils.isNull(activity)) {
			clickView = LayoutInflater.from(activity).inflate(R.layout.view_article_list_more, null);
			clickView.setOnClickListener(new ArticleMoreClickListener(this, activity));
		}
		return clickView;
	}
	
	/**
	 * @Title: scrollToTopDelayed
	 * @Description: 滚动到顶部
	 * @return void
	 */
	private void scrollToTopDelayed() {
		if(!CheckUtils.isNull(listView)) {
			// Does nothing before initViews has set listView; otherwise the scroll runs after 200
			// ms on the list's handler.
			listView.postDelayed(new ScrollToTopTask(this), 200);
		}
	}
	
	/**
	 * @Title: loadArticles
	 * @Description: 加载列表
	 * @return void
	 */
	final void loadArticles() {
		// When logged out no request is sent, so no response arrives and updateState does not run
		// for this call.
		if(UserSession.isLoggedIn()) {
			new RequestBuilder()
			.setRequest(new MyRssArticleListRequest(page))
			.setListener(this)
			.execute();
		}
	}
	
	/**
	 * @Title: parseArticles
	 * @Description: 解析列表
	 * @param resultEntity
	 * @param rawData
	 * @return int
	 */
	private int parseArticles(final RespondEntity resultEntity, final String rawData) {
		int status = 0;
		FragmentActivity activity = getActivity();
		// A detached fragment or a missing raw body gives status 0, which updateState treats as a
		// generic error.
		if (CheckUtils.isNull(activity) || CheckUtils.isNull(rawData)) {
			return status;
		}
		status = resultEntity.getCode();
		// Code 300 opens the login screen and is returned unchanged, so updateState shows the
		// login hint when the list is empty.
		if(300 == status) {
			UrlNavigator.openLogin(activity);
		} else {
			// Success is normalised to 100; other codes pass through unchanged.
			status = resultEntity.isSuccess() ? 100 : status;
			// A total of 0 on the first page empties the list (the user follows nobody now).
			if(resultEntity.getTotal() == 0 && page == 0) {
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			if(resultEntity.getTotal() != 0) {
				List<ArticleItemContaierRespEntity> datas = null;
		        try {
		            // The body is nested: the data string is parsed again to read updatetime and
		            // datalist. A non-empty updatetime is saved under RSS_TIME_STAMP, and datalist
		            // becomes the article list; a JSON error before datalist is read leaves datas
		            // null and skips the list update.
		            String dataString = (new JSONObject(rawData)).optString("data");
		            String updateTime = (new JSONObject(dataString)).optString("updatetime");
		            if(CheckUtils.isNotEmpty(updateTime)) {
		            	PreferenceUtils.getInstance().putString("RSS_TIME_STAMP", updateTime);
		            }
		            String datalistString = (new JSONObject(dataString)).optString("datalist");
		            datas = JsonHelper.fromJson(datalistString, new RssArticleTypeToken(this).getType());
		            
		        } catch (JSONException exception) {
		            exception.printStackTrace();
		        } 
				if(!CheckUtils.isNull(datas)) {
					// Worked out before the new rows are added. Example: 20 rows shown, total 45
					// and a full page of 20 arriving means not finished, so load-more stays on; 40
					// rows, total 45 and 5 arriving means finished. Any page shorter than 20 ends
					// loading.
					boolean isFinished = !(adapter.getCount() < resultEntity.getTotal() && datas.size() == 20);
					listView.setPullLoadEnable(!isFinished);
					if(page == 0) {
						adapter.refresh(datas);
						// 缓存第一页数据
						CacheLoader.save(getActivity(), getCacheKey(), JsonHelper.toJson(resultEntity));
						listView.setSelection(0);
					} else {
						try {
							// New articles whose article-info id matches a shown row are dropped
							// before appending. An exception for one pair, such as missing article
							// info, is logged and the comparison moves on.
							List<ArticleItemContaierRespEntity> oldArticleItems = new LinkedList<ArticleItemContaierRespEntity>(adapter.getItemList());
		                    ArrayList<ArticleItemContaierRespEntity> removeArticleItems = new ArrayList<ArticleItemContaierRespEntity>();
		                    for (ArticleItemContaierRespEntity newArticleItem : datas) {
		                        for (ArticleItemContaierRespEntity oldArticleItem : oldArticleItems) {
		                        	try {
		    	                        if (oldArticleItem.getArticleinfo().getId() == newArticleItem.getArticleinfo().getId()) {
		    	                            removeArticleItems.add(newArticleItem);
		    	                            break;
		    	                        } 
		                        	} catch (Exception e) {
		                        		AppLogger.log(e.toString());
		                        	}
		                        }
		                    }
		                    for (ArticleItemContaierRespEntity removeArticleItem : removeArticleItems) {
		                    	datas.remove(removeArticleItem);
		                    }
		                } catch (Exception exception) {
		                    exception.printStackTrace();
		                }
						adapter.add(datas);
					}
					// The footer is removed on every parse that has data and added again only when
					// loading has finished past the first page, so at most one footer is attached.
					if(CheckUtils.isNotNull(footerView)) {
						listView.removeFooterView(footerView);
						footerView = null;
					}
	                if (isFinished && page != 0) {
	                    if(CheckUtils.isNull(footerView)) {
	                    	footerView = createFooterView();
	                    }
	                    if(CheckUtils.isNotNull(footerView)) {
	                    	listView.addFooterView(footerView);
	                    }
	                }
				}
			}
		}
		return status;
	}
	
	/**
	 * @Title: updateState
	 * @Description: UI状态更新
	 * @param status
	 * @return void
	 */
	private void updateState(int status) {
		if(CheckUtils.isNull(getActivity())){
			return;
		}
		// Both the refresh and the load-more indicators stop, whatever the outcome.
		swipeRefresh.setRefreshing(false);
		listView.stopLoadMore();
		int count = adapter.getCount();
		// With rows present the content view is kept even after an error. With no rows, 100 shows
		// the no-subscriptions hint, 300 the login hint, and anything else the generic error view.
		if(count == 0) {
            if (100 == status) {
            	showEmptyView(getString(R.string.hint_without_my_rss));
            } else if (300 == status) {
                showErrorView(getString(R.string.hint_retry_after_user_login));
            } else {
            	showErroView();
            }
		} else {
			showContentView();
		}
	}
	
	/**
	 * @ClassName: ArticleListReceiver
	 * @Description: 通知器
	 */
	private class ArticleListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(CheckUtils.isNull(intent)) {
				return;
			}
			// Reloads from page 0 and only for a logged-in user.
			if("ACTION_MY_RSS_CHANGED".equals(intent.getAction())) {
				if(UserSession.isLoggedIn()) {
					page = 0;
					loadArticles();
				}
			}
		}
	}
}
