/*
 * Shows the user's replies as a paged list, and a row can open a reply dialog. onViewCreated
 * builds the list and adapter, then loadReplies sends a MyReplyRequest for the current page with
 * this fragment as listener. onResponse sends request code 1211 to parseReplies, which fills or
 * extends the adapter, and then updateState picks the content, empty or error view. The page field
 * decides the path: 0 replaces the adapter contents, and any other value appends after dropping
 * duplicates. The adapter holds a reference back to this fragment, and showReplyDialog is public
 * for that caller.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.MyReplyAdapter;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MyCommentItemResEntity;
import com.bradavia.android.weixin.impl.PageFragmentImpl;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.MyReplyRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleCommentSendFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 我的回复
 */
public class MyReplyFragment extends MultiStateFragment implements PageFragmentImpl {
	
	/**
	 * Read by loadReplies for the request and by parseReplies to choose refresh (0) or append (any
	 * other value); this class itself never changes it.
	 */
	int page = 0; // 默认为第一页
	private MyReplyAdapter adapter;
	private LoadMoreListView listView;
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new MyReplyLoadMoreListener(this);
	
    public String getPageTitle() {
        return ProjectApplication.getInstance().getString(R.string.title_my_reply_indicator);
    }
    
    @Override
	public void onDestroy() {
    	// Before destruction, hide the soft keyboard from the activity's focused view, but only if
    	// the fragment is still attached and some view has focus.
    	Activity activity = getActivity();
    	if(CheckUtils.isNotNull(activity)) {
    		View focusView = activity.getCurrentFocus();
    		if(CheckUtils.isNotNull(focusView)) {
    			((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    		}
    	}
		super.onDestroy();
	}

	@Override
	public View onCreateContentView(final LayoutInflater inflater) {
		return inflater.inflate(R.layout.view_listview, null);
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		loadReplies();
	}
	
    @Override
    public void retry() {
        // Retry reloads the same page as before, because page is not reset here.
        loadReplies();
    }

	@Override
	public void onResponse(int requestCode, final String rawData, final RespondEntity resultEntity, final Object restultObject,final VolleyError volleyError, final Object... userArg) {
		switch (requestCode) {
			// Only request code 1211 is handled; responses with other codes are ignored and do not
			// update the view state.
			case 1211:
				updateState(parseReplies(resultEntity, restultObject));
				break;
		}
	}
	
	private void initViews(final View view) {
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		adapter = new MyReplyAdapter(getActivity());
		listView.setAdapter(adapter);
		// The adapter gets a back reference to this fragment, which is how showReplyDialog can be
		// reached from a row.
		adapter.setFragment(this);
		listView.setLoadMoreListener(loadMoreListener);
	}
	
	final void loadReplies() {
		new RequestBuilder()
		.setRequest(new MyReplyRequest(page))
		.setResultType(new MyReplyTypeToken(this).getType())
		.setListener(this)
		.send();
	}
	
	/**
	 * @Title: parseReplies
	 * @Description: 解析回复列表
	 * @param resultEntity
	 * @param restultObject
	 * @return boolean
	 */
	private boolean parseReplies(final RespondEntity resultEntity, final Object restultObject) {
		boolean isSuccess = false;
		// A detached fragment or a null result entity counts as failure and leaves the list
		// untouched.
		if(CheckUtils.isNull(getActivity()) || CheckUtils.isNull(resultEntity)){
			return isSuccess;
		}
		isSuccess = resultEntity.isSuccess();
		// Unchecked cast; the type passed through setResultType in loadReplies decides what this
		// object holds.
		List<MyCommentItemResEntity> items = (List<MyCommentItemResEntity>) restultObject;
		// 不足一页（20条）时没有更多
		if(isSuccess) {
			// Load-more stays on only after a full page: 20 items enable it, while 7 or none
			// disable it; on failure the previous setting is kept.
			listView.setPullLoadEnable(!CheckUtils.isEmpty(items) && items.size() >= 20);
		}
		if(!CheckUtils.isEmpty(items)) {
			if(page == 0) { //第一次进入
				adapter.refresh(items);
			} else {
		        try {
		        	// New items whose id matches a row already shown are collected and then
		        	// removed from items, so rows that overlap between pages appear once. Example:
		        	// rows with ids 1–20 and a new page with ids 19–38 append only ids 21–38.
		        	List<MyCommentItemResEntity> oldItems = new LinkedList<MyCommentItemResEntity>(adapter.getItemList());
	                ArrayList<MyCommentItemResEntity> removeItems = new ArrayList<MyCommentItemResEntity>();
	                for (MyCommentItemResEntity newItem : items) {
	                    for (MyCommentItemResEntity oldItem : oldItems) {
	                        if (oldItem.getId() == newItem.getId()) {
		                        removeItems.add(newItem);
		                        break;
	                        } 
	                    }
	                }
	                for (MyCommentItemResEntity removeItem : removeItems) {
	                	items.remove(removeItem);
	                }
		        } catch (Exception exception) {
		        	// Any exception is only printed; the append below still runs with whatever
		        	// items remain.
		        	exception.printStackTrace();
		        } 
				adapter.add(items);
			}
		}
		return isSuccess;
	}
	
	/**
	 * @Title: updateState
	 * @Description: 更新UI状态
	 * @param isSuccess
	 * @return void
	 */
	private void updateState(final boolean isSuccess) {
		if(CheckUtils.isNull(getActivity())){
			return;
		}
		// The content view is shown first, and the empty or error view replaces it only when the
		// adapter has no rows, so a failed later page keeps the rows already on screen.
		showContentView();
		listView.stopLoadMore();
		int count = adapter.getCount();
		if(isSuccess) {
			if(count == 0) {
				showCustomView(createEmptyView());
			}
		} else {
			if(count == 0) {
				showErroView();
			}
		}
	}
	
	public void showReplyDialog(final MyCommentItemResEntity itemEntity) {
		if(isFragmentPageReady()) {
			// 构建回复名称
			String replyName = "@".concat(itemEntity.getReplycomment().getNickname()).concat(":");
			FragmentManager manager = getChildFragmentManager();
			String tag = DialogArticleCommentSendFragment.class.getName();
			// A dialog already in the child fragment manager under the class-name tag is reused; a
			// new one is created only when none is found.
			DialogArticleCommentSendFragment dialogArticleReply = (DialogArticleCommentSendFragment) manager.findFragmentByTag(tag);
			if(CheckUtils.isNull(dialogArticleReply)) {
				dialogArticleReply = (DialogArticleCommentSendFragment) Fragment.instantiate(getActivity(),tag);
			}
			dialogArticleReply.setReplyInfo(itemEntity.getArticleid(), itemEntity.getReplycomment().getId(), itemEntity.getReplycomment().getUid(),replyName);
			dialogArticleReply.show(manager, tag);
		}
	}
	
	private View createEmptyView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.view_empyt_message, null);
	}
}
