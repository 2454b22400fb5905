/*
 * Shows one channel's accounts as a paged list with pull-to-refresh and load-more, and lets each
 * row subscribe or unsubscribe. loadData requests the page at pageIndex. handleListResult replaces
 * the rows on page 0, appends them on later pages, and leaves load-more on while fewer rows are
 * shown than the response's total. A row tap goes through onMicrnoRssOperate, which sends the
 * operate request and keeps the row in selectedEntity until handleOperateResult updates the shared
 * MicrnoRssCache from the reply. The rows are redrawn whenever the fragment is resumed or shown
 * again.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.adapter.MicrnoListAdapter;
import com.bradavia.android.weixin.cache.MicrnoRssCache;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.IntegralScoreEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.impl.RssMicrnoOperateImpl;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.position.IntegralHelper;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.MicrnoListRequest;
import com.bradavia.android.weixin.request.api.MicrnoOperateRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * Micrno (weixin account) list.
 */
public class RssMicrnoListFragment extends MultiStateFragment implements RssMicrnoOperateImpl {
	// state
	int pageIndex = 0;
	// privates
	private String channelId;
	private SwipeRefreshLayout refreshLayout;
	private LoadMoreListView listView;
	private MicrnoListAdapter adapter;
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new RssMicrnoRefreshListener(this);
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new RssMicrnoLoadMoreListener(this);
	/**
	 * The row whose operate request is pending; it is cleared only after a successful reply.
	 */
	private MicrnoItemResEntity selectedEntity = null;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// RssManagetFragment hides and shows these lists when switching channels, so the rows are
		// redrawn each time this one becomes visible; the adapter is null until the view has been
		// created.
		if (!hidden && CheckUtils.isNotNull(adapter)) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (CheckUtils.isNotNull(adapter)) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.view_refresh_listview, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The arguments are read before loadData, so channelId is already set when the first
		// request is built.
		this.readArguments();
		this.initViews(view);
		this.loadData();
	}

	@Override
	public void onResponse(int requestId, String rawBody, RespondEntity resp, Object loadedData, VolleyError error, Object... params) {
		switch (requestId) {
		case 1103:
			boolean loaded = this.handleListResult(resp, loadedData);
			// A failed later page is asked for again by the next load-more.
			if (!loaded && pageIndex > 0) {
				pageIndex--;
			}
			this.showStateView(loaded);
			break;
		case 1208:
			this.handleOperateResult(resp);
			break;
		}
	}

	@Override
	public void retry() {
		// A retry always starts over from the first page.
		pageIndex = 0;
		this.loadData();
	}

	@Override
	public void onMicrnoRssOperate(MicrnoItemResEntity entity) {
		if (!CheckUtils.isNull(entity)) {
			MicrnoRssCache cache = MicrnoRssCache.getInstance();
			// The state comes from the shared cache, which is also given the row's hasscribe
			// value; a subscribed row sends a cancel request and an unsubscribed one a subscribe
			// request.
			boolean isSubscribed = cache.isSubscribed(entity.getWxuserid(), entity.getHasscribe());
			int operateType = isSubscribed ? ProjectConstants.OperateType.CANCEL_MICRNO_RSS : ProjectConstants.OperateType.TO_MICRNO_RSS;
			this.operateMicrno(entity, operateType);
			// Set after the request is queued; a second tap before the reply arrives replaces the
			// entity that handleOperateResult will update.
			selectedEntity = entity;
		}
	}

	private void readArguments() {
		Bundle bundle = this.getArguments();
		if (!CheckUtils.isNull(bundle)) {
			channelId = bundle.getString("KEY_CHANNEL_ID");
		}
	}

	private void initViews(View view) {
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		listView.initLoadMore();
		listView.setDividerHeight(0);
		// 订阅管理的浅灰底上：行文字用浅色主题的颜色
		adapter = new MicrnoListAdapter(new ContextThemeWrapper(this.getActivity(), R.style.LightOverlay), this);
		listView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(refreshListener);
		listView.setLoadMoreListener(loadMoreListener);
	}

	/**
	 * 加载数据
	 */
	final void loadData() {
		// "-1" is the locally built "my subscriptions" channel
		if ("-1".equals(channelId)) {
			// The "-1" channel sends no channel id and is parsed with its own type token; every
			// other channel sends its id along with the page index.
			new RequestBuilder().setRequest(new MicrnoListRequest(7, null, pageIndex))
					.setType(new RssMicrnoListTypeToken(this).getType()).setListener(this).execute();
		} else {
			new RequestBuilder().setRequest(new MicrnoListRequest(6, channelId, pageIndex)).setType(new RssMicrnoListPageTypeToken(this).getType())
					.setListener(this).execute();
		}
	}

	private void operateMicrno(MicrnoItemResEntity entity, int type) {
		LoadingDialog.show(this.getActivity());
		new RequestBuilder().setRequest(new MicrnoOperateRequest(type, entity.getWxuserid())).setListener(this).execute();
	}

	/**
	 * 处理微信号列表
	 * 
	 * @param resp
	 * @param loadedData
	 * @return
	 */
	private boolean handleListResult(RespondEntity resp, Object loadedData) {
		boolean result = false;
		// A null result counts as a failure even if the response reports success, and the caller
		// then steps pageIndex back for a later page.
		if (CheckUtils.isNull(loadedData)) {
			return result;
		}
		// When data is present it is shown even if the response reports failure; the returned flag
		// then only chooses between the empty view and the error view.
		result = resp.isSuccess();
		List<MicrnoItemResEntity> data = (List<MicrnoItemResEntity>) loadedData;
		if (pageIndex == 0) {
			adapter.refresh(data);
		} else {
			adapter.add(data);
		}
		// For example, a total of 45 with two pages of 20 rows loaded keeps load-more on, and a
		// third page of 5 rows turns it off.
		listView.setPullLoadEnable(adapter.getCount() < resp.getTotal());
		return result;
	}

	/**
	 * 处理WeixinNo 微信号操作
	 * 
	 * @param resp
	 */
	private void handleOperateResult(RespondEntity resp) {
		// 1.取消显示菊花
		LoadingDialog.dismiss();
		// 2.尚委空操作
		FragmentActivity aty = this.getActivity();
		// The dialog is already closed when any of these checks ends the method.
		if (CheckUtils.isNull(aty) || CheckUtils.isNull(selectedEntity) || CheckUtils.isNull(resp)) {
			return;
		}
		// 3.处理结果
		int code = resp.getCode();
		// 300: need to log in
		if (300 == code) {
			// A login reply leaves the cache and selectedEntity unchanged.
			UrlNavigator.openLogin(aty);
		} else {
			boolean isSuccess = resp.isSuccess();
			int wxuserid = selectedEntity.getWxuserid();
			MicrnoRssCache cache = MicrnoRssCache.getInstance();
			// Read again at reply time, so the branch matches the request that was sent unless the
			// cache changed in the meantime.
			boolean wasSubscribed = cache.isSubscribed(wxuserid, selectedEntity.getHasscribe());
			if (wasSubscribed) {
				if (!isSuccess) {
					ToastHelper.show(aty, R.drawable.ic_toast_fail, EventTracker.getRespondMessage(aty, R.string.hint_my_rss_fail, resp));
					return;
				}
				ToastHelper.show(aty, R.drawable.ic_toast_success, EventTracker.getRespondMessage(aty, R.string.hint_my_rss_success, resp));
				// 2.更新cache
				cache.setSubscribed(wxuserid, 0);
				// The cache flag is 0 after an unsubscribe and 1 after a subscribe, and any score
				// in the reply is shown after it.
				awardScore(aty, resp.getScore());
			} else {
				if (!isSuccess) {
					ToastHelper.show(aty, R.drawable.ic_toast_fail, EventTracker.getRespondMessage(aty, R.string.hint_add_rss_fail, resp));
					return;
				}
				ToastHelper.show(aty, R.drawable.ic_toast_success, EventTracker.getRespondMessage(aty, R.string.hint_add_rss_success, resp));
				// 2.更新cache
				cache.setSubscribed(wxuserid, 1);
				awardScore(aty, resp.getScore());
			}
			selectedEntity = null;
			// update adapter
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示奖励积分
	 */
	private void awardScore(Context context, IntegralScoreEntity score) {
		// A reply without a score entity shows nothing.
		if (CheckUtils.isNull(score)) {
			return;
		}
		IntegralHelper.showScore(context, score);
	}

	/**
	 * 显示页面状态
	 * 
	 * @param showEmptyView
	 */
	private void showStateView(boolean showEmptyView) {
		// The pull-to-refresh spinner and the load-more footer are stopped after every list reply,
		// whether it succeeded or not.
		refreshLayout.setRefreshing(false);
		listView.stopLoadMore();
		// The empty or error view appears only for an empty first page; a failed later page keeps
		// the rows already shown.
		if (pageIndex == 0 && adapter.getCount() == 0) {
			if (showEmptyView) {
				this.showEmptyView();
			} else {
				this.showErroView();
			}
		} else {
			this.showContentView();
		}
	}
}
