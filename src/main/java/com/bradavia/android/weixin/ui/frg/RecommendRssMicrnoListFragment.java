/*
 * Shows a list of recommended accounts the user can subscribe to or unsubscribe from, with a
 * bottom button that switches between an "add" state and a "complete" state. The list loads in one
 * MicrnoRecommendRequest and is saved to the cache when it is not empty. A row's subscribe action
 * goes through onMicrnoRssOperate, which sends a MicrnoOperateRequest and keeps the row in
 * selectedEntity until onResponse passes the reply to handleOperateResult. A successful operation
 * flips the shared MicrnoRssCache flag and moves addedCount, and updateAddButton turns that count
 * into the button state. Tapping the button either opens RssManagetFragment or tells the parent
 * container to switch page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.MicrnoListAdapter;
import com.bradavia.android.weixin.cache.MicrnoRssCache;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.impl.RssMicrnoOperateImpl;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.position.IntegralHelper;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.MicrnoOperateRequest;
import com.bradavia.android.weixin.request.api.MicrnoRecommendRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import java.util.List;

/**
 * Recommended micrno (weixin account) list.
 */
public class RecommendRssMicrnoListFragment extends MultiStateFragment implements RssMicrnoOperateImpl {
	// privates
	private LoadMoreListView listView;
	private MicrnoListAdapter adapter;
	/**
	 * Defaults to 1 when there are no arguments; initViews hides the add hint for 1 and shows it
	 * for 0, and any other value leaves the layout as inflated.
	 */
	private int selectedPosition = 1;
	/**
	 * The row whose operate request is in flight, which handleOperateResult reads to know which
	 * account to update; it is cleared only after a successful reply, so a failed or login reply
	 * leaves it set until the next tap replaces it.
	 */
	private MicrnoItemResEntity selectedEntity;
	private TextView addTextView;
	private TextView completeTextView;
	// 已经添加了几个订阅号
	private int addedCount = 0;
	private View.OnClickListener addClickListener = new RecommendRssAddClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readArguments runs in onCreate, before onViewCreated calls initViews, so
		// selectedPosition is already set when the hint is laid out.
		readArguments();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen so the button and rows are redrawn from the current
		// addedCount.
		this.updateAddButton();
		adapter.notifyDataSetChanged();
	}

	private void readArguments() {
		Bundle bundle = this.getArguments();
		if (!CheckUtils.isNull(bundle)) {
			// Bundle.getInt returns 0 when the key is absent, so a bundle without this key selects
			// position 0 rather than the field's default of 1.
			selectedPosition = bundle.getInt("KEY_RSS_SELECTED_POSITION");
		}
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_rss_recommend_account_list, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initViews(view);
		// The list request starts as soon as the views exist, and retry sends the same request
		// again.
		this.loadRecommendList();
	}

	@Override
	public void retry() {
		this.loadRecommendList();
	}

	/**
	 * 处理请求结果
	 */
	@Override
	public void onResponse(int requestId, String rawBody, RespondEntity resp, Object loadedData, VolleyError error, Object... params) {
		switch (requestId) {
		case 1108:
			// A list that arrives after the fragment is detached is dropped.
			if (CheckUtils.isNull(this.getActivity())) {
				break;
			}
			// True means the list arrived; with an empty adapter, true leads to the empty view and
			// false to the error view.
			this.showStateView(this.handleRecommendList(resp, loadedData));
			break;
		case 1208:
			this.handleOperateResult(resp);
			break;
		}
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
			// Set after the request is queued; the reply comes later through onResponse, and a
			// second tap before then replaces the entity that handleOperateResult will update.
			selectedEntity = entity;
		}
	}

	private void initViews(View view) {
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		listView.setDividerHeight(0);
		// The recommended list arrives in a single request, so paging is turned off.
		listView.setPullLoadEnable(false);
		adapter = new MicrnoListAdapter(this.getActivity(), this);
		listView.setAdapter(adapter);
		addTextView = (TextView) view.findViewById(R.id.txv_recommend_account_list_add);
		completeTextView = (TextView) view.findViewById(R.id.txv_recommend_account_list_complete);
		if (selectedPosition == 1) {
			getView().findViewById(R.id.imv_recommend_account_hint_add).setVisibility(View.GONE);
		} else if (selectedPosition == 0) {
			getView().findViewById(R.id.imv_recommend_account_hint_add).setVisibility(View.VISIBLE);

			((TextView) getView().findViewById(R.id.txv_recommend_account_list_add)).setCompoundDrawables(null, null, null, null);
		}
		view.findViewById(R.id.inc_recommend_rss_add).setOnClickListener(addClickListener);
		this.updateAddButton();
	}

	private void loadRecommendList() {
		// The type token makes the request layer parse the body into a List of
		// MicrnoItemResEntity, which is what handleRecommendList casts loadedData to.
		new RequestBuilder().setRequest(new MicrnoRecommendRequest()).setType(new RecommendRssMicrnoListTypeToken(this).getType()).setListener(this).execute();
	}

	private void operateMicrno(MicrnoItemResEntity entity, int type) {
		// The dialog stays up until handleOperateResult dismisses it, which happens only if the
		// fragment is still attached when the reply arrives.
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
	private boolean handleRecommendList(RespondEntity resp, Object loadedData) {
		boolean result = false;
		if (CheckUtils.isNull(loadedData)) {
			return result;
		}
		List<MicrnoItemResEntity> data = (List<MicrnoItemResEntity>) loadedData;
		result = true;
		// An empty list still counts as loaded and leads to the empty view, but it neither
		// replaces the adapter rows nor overwrites the cached response.
		if (!CheckUtils.isEmpty(data)) {
			adapter.refresh(data);
			// The whole response is stored as JSON under this fragment's cache key.
			CacheLoader.save(getActivity(), this.getCacheKey(), JsonHelper.toJson(resp));
		}
		return result;
	}

	/**
	 * 处理WeixinNo 微信号操作
	 * 
	 * @param resp
	 */
	private void handleOperateResult(RespondEntity resp) {
		// 1.尚委空操作
		FragmentActivity aty = this.getActivity();
		if (CheckUtils.isNull(aty)) {
			return;
		}
		// 2.取消显示菊花
		LoadingDialog.dismiss();
		// A missing selectedEntity or response ends here with the dialog closed and nothing else
		// changed.
		if (CheckUtils.isNull(selectedEntity) || CheckUtils.isNull(resp)) {
			return;
		}
		// 3.处理结果
		int code = resp.getCode();
		// 300: need to log in
		if (300 == code) {
			// A login reply leaves the cache, addedCount and selectedEntity as they were.
			UrlNavigator.openLogin(aty);
		} else {
			boolean isSuccess = resp.isSuccess();
			int wxuserid = selectedEntity.getWxuserid();
			MicrnoRssCache cache = MicrnoRssCache.getInstance();
			// Read again at reply time, so the branch matches the request that was sent as long as
			// the cache did not change in between.
			boolean wasSubscribed = cache.isSubscribed(wxuserid, selectedEntity.getHasscribe());
			if (wasSubscribed) {
				if (!isSuccess) {
					ToastHelper.show(aty, R.drawable.ic_toast_fail, EventTracker.getRespondMessage(aty, R.string.hint_my_rss_fail, resp));
					return;
				}
				ToastHelper.show(aty, R.drawable.ic_toast_success, EventTracker.getRespondMessage(aty, R.string.hint_my_rss_success, resp));
				IntegralHelper.showScore(aty, resp.getScore());
				// 2.更新cache
				addedCount--;
				// The flag becomes 0 after an unsubscribe and 1 after a subscribe, and addedCount
				// moves with it; for example, subscribing two accounts and removing one leaves
				// addedCount at 1, so the complete button stays.
				cache.setSubscribed(wxuserid, 0);
			} else {
				if (!isSuccess) {
					ToastHelper.show(aty, R.drawable.ic_toast_fail, EventTracker.getRespondMessage(aty, R.string.hint_add_rss_fail, resp));
					return;
				}
				ToastHelper.show(aty, R.drawable.ic_toast_success, EventTracker.getRespondMessage(aty, R.string.hint_add_rss_success, resp));
				IntegralHelper.showScore(aty, resp.getScore());
				// 2.更新cache
				addedCount++;
				cache.setSubscribed(wxuserid, 1);
			}
			// Cleared only on success, after which the rows are redrawn and the button is
			// recomputed from the new count.
			selectedEntity = null;
			// update adapter
			adapter.notifyDataSetChanged();
			this.updateAddButton();
		}
	}

	/**
	 * 显示页面状态
	 * 
	 * @param showEmptyView
	 */
	private void showStateView(boolean showEmptyView) {
		// The flag matters only when the adapter is empty; rows already shown keep the content
		// view even after a failed reload.
		if (adapter.getCount() == 0) {
			if (showEmptyView) {
				this.showEmptyView();
			} else {
				this.showErroView();
			}
		} else {
			this.showContentView();
		}
	}

	/**
	 * 如果没有添加订阅号，为加号按钮，并显示提示消息，反之添加完成按钮，并隐藏提示消息
	 */
	private void updateAddButton() {
		FragmentActivity activity = this.getActivity();
		if (CheckUtils.isNull(activity)) {
			return;
		}
		// Loaded on every call but started only when the visible button actually changes.
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.umeng_socialize_slide_in_from_bottom);
		// A count of zero or below shows the add button and the hint; above zero shows the
		// complete button and hides the hint.
		if (addedCount <= 0) {
			// Because of this check, repeat calls such as the one from onResume leave the buttons
			// alone, so the slide-in plays only on a real switch.
			if (addTextView.getVisibility() != View.VISIBLE) {
				addTextView.clearAnimation();
				completeTextView.clearAnimation();
				addTextView.setVisibility(View.VISIBLE);
				addTextView.startAnimation(animation);
				completeTextView.setVisibility(View.GONE);
				getView().findViewById(R.id.imv_recommend_account_hint_add).setVisibility(View.VISIBLE);
			}
		} else {
			if (completeTextView.getVisibility() != View.VISIBLE) {
				addTextView.clearAnimation();
				completeTextView.clearAnimation();
				completeTextView.setVisibility(View.VISIBLE);
				completeTextView.startAnimation(animation);
				addTextView.setVisibility(View.GONE);
				getView().findViewById(R.id.imv_recommend_account_hint_add).setVisibility(View.GONE);
			}
		}
	}

	final void onAddClick() {
		EventTracker.onEvent(R.string.event_type_rss, R.string.event_name_rss_index);
		// The add button is visible exactly when updateAddButton last saw addedCount at zero or
		// below.
		if (addTextView.getVisibility() == View.VISIBLE) {
			Bundle bundle = new Bundle();
			// Position 0 makes RssManagetFragment open on the "my subscriptions" row when the user
			// is logged in.
			bundle.putInt("KEY_RSS_SELECTED_POSITION", 0);
			UrlNavigator.openDetailActivity(this.getActivity(), RssManagetFragment.class.getName(), bundle);
		} else {
			// With at least one account added, the parent container is moved to page 1 and a local
			// broadcast is sent.
			this.notifyParentContainer();
			// 通知页面数据没有变化，不刷新中间页面的数据
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ACTION_MY_RSS_NO_CHANGED"));
		}
	}

	private void notifyParentContainer() {
		Fragment parentFragment = this.getParentFragment();
		// Nothing happens when this fragment's parent is not a MyRssContainerFragment.
		if (!CheckUtils.isNull(parentFragment) && parentFragment instanceof MyRssContainerFragment) {
			((MyRssContainerFragment) parentFragment).switchFragment(1);
		}
	}
}
