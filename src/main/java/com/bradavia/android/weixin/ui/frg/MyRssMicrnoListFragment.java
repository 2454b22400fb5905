/*
 * Lists subscribed micro-numbers in one request and lets each row subscribe or unsubscribe.
 * loadData sends the list request with this fragment as listener; onResponse sends request id 1207
 * to showList, which copies, sorts and shows the rows, and id 1208 to handleOperateResult.
 * onMicrnoRssOperate stores the tapped entity in selectedEntity, which the operate result reads to
 * choose its messages and the new cache state before clearing it. Subscription state is read and
 * written through MicrnoRssCache, and rows redraw from it.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.MicrnoListAdapter;
import com.bradavia.android.weixin.cache.MicrnoRssCache;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.impl.PageFragmentImpl;
import com.bradavia.android.weixin.impl.RssMicrnoOperateImpl;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.MicrnoOperateRequest;
import com.bradavia.android.weixin.request.api.MyRssListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 我的订阅：已订阅的微信号，按最新文章发布时间由新到老排序
 */
public class MyRssMicrnoListFragment extends MultiStateFragment implements RssMicrnoOperateImpl, PageFragmentImpl {
	private SwipeRefreshLayout refreshLayout;
	private LoadMoreListView listView;
	private MicrnoListAdapter adapter;
	/**
	 * Created with the field, so the same listener object is reused for the fragment's life.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new MyRssMicrnoRefreshListener(this);
	private MicrnoItemResEntity selectedEntity;

	public String getPageTitle() {
		return "\u6211\u7684\u8ba2\u9605";
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.view_refresh_listview, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		listView.setDividerHeight(0);
		// The list request takes no page, so the whole list comes in one response and load-more
		// stays off.
		listView.setPullLoadEnable(false);
		// 订阅管理的浅灰底上用浅色主题的行文字，订阅页上随日夜间主题
		adapter = new MicrnoListAdapter(getParentFragment() instanceof RssManagetFragment
				? new ContextThemeWrapper(getActivity(), R.style.LightOverlay) : getActivity(), this);
		listView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(refreshListener);
		loadData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 订阅管理切换栏目时只隐藏/显示，重新显示时刷新我的订阅
		if (!hidden && CheckUtils.isNotNull(adapter)) {
			// adapter is set in onViewCreated, so a hide or show before the view exists does not
			// load.
			loadData();
		}
	}

	@Override
	public void retry() {
		loadData();
	}

	final void loadData() {
		new RequestBuilder().setRequest(new MyRssListRequest())
				.setType(new MyRssMicrnoListTypeToken(this).getType()).setListener(this).execute();
	}

	@Override
	public void onMicrnoRssOperate(MicrnoItemResEntity entity) {
		// A null entity sends nothing and leaves selectedEntity as it was.
		if (CheckUtils.isNull(entity)) {
			return;
		}
		selectedEntity = entity;
		// The cache decides from the id and the item's own flag whether this tap cancels or
		// subscribes.
		int type = MicrnoRssCache.getInstance().isSubscribed(entity.getWxuserid(), entity.getHasscribe())
				? ProjectConstants.OperateType.CANCEL_MICRNO_RSS : ProjectConstants.OperateType.TO_MICRNO_RSS;
		LoadingDialog.show(getActivity());
		new RequestBuilder().setRequest(new MicrnoOperateRequest(type, entity.getWxuserid())).setListener(this).execute();
	}

	@Override
	public void onResponse(int requestId, String rawBody, RespondEntity resp, Object loadedData, VolleyError error, Object... params) {
		if (!isFragmentPageReady()) {
			return;
		}
		// Any other request id is ignored.
		switch (requestId) {
		case 1207:
			showList(resp, loadedData);
			break;
		case 1208:
			handleOperateResult(resp);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void showList(RespondEntity resp, Object loadedData) {
		refreshLayout.setRefreshing(false);
		// Code 300 is checked before isSuccess so it gets the login hint instead of the generic
		// error view.
		if (300 == resp.getCode()) {
			showErrorView(getString(R.string.hint_retry_after_user_login));
			return;
		}
		if (!resp.isSuccess()) {
			showErroView();
			return;
		}
		// The response is copied so sorting does not reorder the parsed list; null becomes empty
		// and leads to the empty view.
		List<MicrnoItemResEntity> data = CheckUtils.isNull(loadedData) ? new ArrayList<MicrnoItemResEntity>()
				: new ArrayList<MicrnoItemResEntity>((List<MicrnoItemResEntity>) loadedData);
		// Rows are ordered by the comparator bound to this fragment before the adapter gets them.
		Collections.sort(data, new MyRssMicrnoDateComparator(this));
		adapter.refresh(data);
		if (data.isEmpty()) {
			showEmptyView(getString(R.string.hint_without_my_rss));
		} else {
			showContentView();
		}
	}

	private void handleOperateResult(RespondEntity resp) {
		LoadingDialog.dismiss();
		FragmentActivity aty = getActivity();
		// With no stored entity the response is ignored once the dialog is dismissed.
		if (CheckUtils.isNull(selectedEntity)) {
			return;
		}
		if (300 == resp.getCode()) {
			UrlNavigator.openLogin(aty);
			return;
		}
		MicrnoRssCache cache = MicrnoRssCache.getInstance();
		// Read before the cache is updated, so it still holds the state the request set out to
		// change.
		boolean wasSubscribed = cache.isSubscribed(selectedEntity.getWxuserid(), selectedEntity.getHasscribe());
		if (!resp.isSuccess()) {
			ToastHelper.show(aty, R.drawable.ic_toast_fail, EventTracker.getRespondMessage(aty,
					wasSubscribed ? R.string.hint_my_rss_fail : R.string.hint_add_rss_fail, resp));
			return;
		}
		ToastHelper.show(aty, R.drawable.ic_toast_success, EventTracker.getRespondMessage(aty,
				wasSubscribed ? R.string.hint_my_rss_success : R.string.hint_add_rss_success, resp));
		// Writes the flipped state: 0 if it was subscribed, 1 if not; rows then redraw from the
		// cache.
		cache.setSubscribed(selectedEntity.getWxuserid(), wasSubscribed ? 0 : 1);
		selectedEntity = null;
		adapter.notifyDataSetChanged();
	}

	/**
	 * 最新文章发布时间（yyyy-MM-dd HH:mm:ss）转为毫秒，无法解析时为0
	 */
	final long parsePublishTime(String publishDate) {
		// Null or empty input gives 0 without trying to parse.
		if (CheckUtils.isEmpty(publishDate)) {
			return 0;
		}
		try {
			// A new formatter is made on each call; text that does not match the pattern throws
			// ParseException and gives 0.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(publishDate).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
