/*
 * Lists the articles the user has published, with pull to refresh, paged loading and a select mode
 * for deleting several at once. The list request is sent with the current pageIndex. Its reply,
 * success or error, goes through parsePublishList, which fills or extends the adapter and returns
 * a status code. handleListState turns that code into a content, empty or error view. Selection
 * lives in selectedArticles, which the adapter reaches through isSelected and toggleSelected.
 * handleMenuOperateAction and toggleSelectMode switch select mode, report it to a parent
 * MyArticleContainerFragment and lead to a confirm dialog; deleteSelectedArticles sends one
 * request for all chosen ids.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.PublishArticleAdapter;
import com.bradavia.android.weixin.entity.resp.PublishArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.PublishArticleRespEntity;
import com.bradavia.android.weixin.entity.resp.ResultRespEntity;
import com.bradavia.android.weixin.impl.MyArticleImpl;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.DeletePublishArticleRequest;
import com.bradavia.android.weixin.request.api.PublishArticleListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.toast.DialogHelper;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的
 */
public class MyPublishArticleListFragment extends MultiStateFragment implements MyArticleImpl {
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    private PublishArticleAdapter adapter;
    /**
     * Articles the user has ticked. They are matched with contains and remove, so matching relies
     * on the entity's equals. The list is cleared only after a successful delete.
     */
    private List<PublishArticleItemRespEntity> selectedArticles = new ArrayList<PublishArticleItemRespEntity>();
    /**
     * 0 means the next list reply replaces the adapter data; any other value appends to it. retry
     * resets it to 0.
     */
    int pageIndex = 0;
    /**
     * Mirrors the adapter's select mode and the parent's edit mode; it is flipped only in
     * handleMenuOperateAction.
     */
    private boolean selectMode = false;
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);
    private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListenerImpl(this);
    private DialogInterface.OnClickListener deleteClickListener = new DeleteDialogClickListener(this);

    @Override
    public void onResume() {
        super.onResume();
        if (CheckUtils.isNotNull(adapter)) {
            // Redraws the rows on return to the page without sending a new request.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_refresh_listview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadPublishList();
    }

    @Override
    protected void retry() {
        // Goes back to the first page so the reply replaces the list rather than appending to it.
        pageIndex = 0;
        loadPublishList();
    }

    @Override
    public boolean onRequestSuccess(int requestCode, String response, Object... args) {
        switch (requestCode) {
            case 1221:
                handleListState(parsePublishList(response));
                break;
            case 1222:
                handleDeleteResult(JsonHelper.fromJson(response, new DeleteResultTypeToken(this).getType()));
                break;
            default:
                break;
        }
        return super.onRequestSuccess(requestCode, response, args);
    }

    @Override
    public boolean onRequestError(int requestCode, String response, VolleyError error, Object... args) {
        switch (requestCode) {
            case 1221:
                // An error body is parsed the same way as a success. A parsable code such as 300
                // still opens login and picks the state view. An empty body yields code 0, which
                // shows the generic error view when the list is empty.
                handleListState(parsePublishList(response));
                break;
            case 1222:
                // Delete errors go through the same result handling, so a parsable failure body
                // shows the failure toast.
                handleDeleteResult(JsonHelper.fromJson(response, new DeleteResultTypeToken(this).getType()));
                break;
            default:
                break;
        }
        return super.onRequestError(requestCode, response, error, args);
    }

    @Override
    public void handleMenuOperateAction() {
        if (CheckUtils.isNull(getActivity())) {
            return;
        }
        EventTracker.onEvent(R.string.event_type_my, R.string.event_name_my_publish_delete);
        // Entering select mode is refused when there is nothing to pick.
        if (!selectMode && adapter.getCount() == 0) {
            ToastUtils.show("没有推荐");
            return;
        }
        selectMode = !selectMode;
        // When leaving select mode with articles chosen, the delete confirmation opens and the
        // second flip keeps select mode on. With nothing chosen, select mode ends here.
        if (!selectMode && !CheckUtils.isEmpty(selectedArticles)) {
            toggleSelectMode();
            selectMode = !selectMode;
        }
        // The parent's edit mode and the adapter get the final value, after any second flip.
        notifySelectionChanged();
        adapter.setSelectMode(selectMode);
    }

	/*-****************************************************自定义方法区********************************************************-*/

    /**
     * 初始化布局
     */
    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
        listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        listView.initLoadMore();
        adapter = new PublishArticleAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
        listView.setLoadMoreListener(loadMoreListener);
        int leftMargin = (int) getResources().getDimension(R.dimen.article_list_padding);
        int divider = (int) getResources().getDimension(R.dimen.article_list_divider);
        // The default divider is dropped and replaced by a gap of article_list_divider height;
        // both sides get article_list_padding.
        listView.setDivider(null);
        listView.setDividerHeight(divider);
        listView.setPadding(leftMargin, 0, leftMargin, 0);
    }

    /**
     * 加载我发表的数据
     */
    final void loadPublishList() {
        // Uses pageIndex as it stands, so any change to the page must be made before calling here.
        new RequestBuilder().setRequest(new PublishArticleListRequest(pageIndex)).setCallback(this).execute();
    }

    /**
     * 删除所选
     */
    final void deleteSelectedArticles() {
        if (!CheckUtils.isEmpty(selectedArticles)) {
            // Ids are joined with commas and no trailing separator: selected ids 3, 7 and 9 give
            // "3,7,9".
            String ids = "";
            for (int i = 0; i < selectedArticles.size(); i++) {
                ids = ids.concat("" + selectedArticles.get(i).getId());
                if (i != selectedArticles.size() - 1) {
                    ids = ids.concat(",");
                }
            }
            // Nothing is sent when no article is selected.
            new RequestBuilder().setRequest(new DeletePublishArticleRequest(ids)).setCallback(this).execute();
        }
    }

    /**
     * 解析我发布的数据
     */
    private int parsePublishList(String response) {
        // Stays 0 when the page is not ready or the body is empty or unparsable; handleListState
        // treats 0 as an error.
        int code = 0;
        if (isFragmentPageReady()) {
            FragmentActivity activity = getActivity();
            if (!CheckUtils.isEmpty(response)) {
                PublishArticleRespEntity resp = JsonHelper.fromJson(response,
                        new PublishResultTypeToken(this).getType());
                if (!CheckUtils.isNull(resp)) {
                    // 300：登录失效
                    if (300 == (code = resp.getCode())) {
                        UrlNavigator.openLogin(activity);
                    } else {
                        if (resp.getSuccess()) {
                            // Success is reported as 100 whatever code the server sent. A failed
                            // reply returns the server's own code, yet its data is still applied
                            // below.
                            code = 100;
                        }
                        List<PublishArticleItemRespEntity> datas = resp.getData();
                        // An empty page leaves both the adapter and the load-more flag untouched.
                        if (!CheckUtils.isEmpty(datas)) {
                            if (pageIndex == 0) {
                                adapter.setData(datas);
                            } else {
                                adapter.appendData(datas);
                            }
                            // Load-more stays on only while fewer items are held than the server
                            // total and the last page was full at 20. With a total of 45, two
                            // pages of 20 keep it on (40 < 45); a third page of 5 turns it off.
                            boolean canLoadMore = adapter.getCount() < resp.getTotal() && datas.size() == 20;
                            listView.setPullLoadEnable(canLoadMore);
                        }
                    }
                }
            }
        }
        return code;
    }

    /**
     * 处理删除结果
     */
    private void handleDeleteResult(ResultRespEntity resp) {
        if (isFragmentPageReady() && !CheckUtils.isNull(resp)) {
            if (resp.getSuccess()) {
                ToastHelper.show(getActivity(), R.drawable.ic_toast_success, EventTracker.getRespondMessage(getActivity(), R.string.hint_operate_complete, resp));
                // The chosen entities are removed from the adapter before the selection is
                // cleared; clearing first would leave nothing to remove.
                adapter.removeData(selectedArticles);
                adapter.notifyDataSetChanged();
                // Code 100 shows the empty hint if the delete emptied the list, and the content
                // view otherwise.
                handleListState(100);
                selectedArticles.clear();
            } else {
                ToastHelper.show(getActivity(), R.drawable.ic_toast_fail, EventTracker.getRespondMessage(getActivity(), R.string.hint_operate_fail, resp));
            }
            // The loading dialog closes on both outcomes, but only when the page is ready and the
            // reply parsed.
            LoadingDialog.dismiss();
        }
    }

    /**
     * 处理列表数据状态
     */
    private void handleListState(int code) {
        if (CheckUtils.isNull(getActivity())) {
            return;
        }
        // Once rows exist, the content view is shown whatever the code, so a failed later page
        // keeps the earlier list on screen.
        if (adapter.getCount() == 0) {
            if (100 == code) {
                showEmptyView(getString(R.string.hint_without_publish_article));
            } else if (300 == code) {
                showErrorView(getString(R.string.hint_retry_after_user_login));
            } else {
                showErroView();
            }
        } else {
            showContentView();
            refreshLayout.setRefreshing(false);
            listView.stopLoadMore();
        }
    }

    /**
     * 切换选择模式
     */
    public void toggleSelectMode() {
        if (CheckUtils.isNull(getActivity()) || CheckUtils.isNull(adapter)) {
            return;
        }
        // With nothing selected, this only flips select mode through handleMenuOperateAction; with
        // a selection, it asks for confirmation instead.
        if (CheckUtils.isEmpty(selectedArticles)) {
            handleMenuOperateAction();
        } else {
            showDeleteConfirm();
        }
    }

    /**
     * 展示删除提示
     */
    private void showDeleteConfirm() {
        FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity)) {
            return;
        }

        new DialogHelper.AlertDialogBuilder(activity).setTitle(R.string.label_delete_publish_title)
                .setMessage(R.string.label_delete_publish_message)
                .setPositiveButton(android.R.string.ok, deleteClickListener)
                .setNegativeButton(android.R.string.cancel, deleteClickListener).create().show();

    }

    /**
     * 通告选择状态改变
     */
    private void notifySelectionChanged() {
        if(CheckUtils.isNull(getActivity())){
            return;
        }
        Fragment parentFragment = getParentFragment();
        // Only a parent of type MyArticleContainerFragment is told; under any other parent only
        // the adapter is redrawn.
        if (CheckUtils.isNotNull(parentFragment) && parentFragment instanceof MyArticleContainerFragment) {
            ((MyArticleContainerFragment) parentFragment).setEditMode(selectMode);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取文章是否选中
     */
    public boolean isSelected(PublishArticleItemRespEntity article) {
        return !CheckUtils.isNull(article) && !CheckUtils.isEmpty(selectedArticles) && selectedArticles.contains(article);
    }

    /**
     * 切换文章选中状态
     *
     * @return 原始状态
     */
    public boolean toggleSelected(PublishArticleItemRespEntity article) {
        // Returns the state before the toggle: true means the article was selected and has now
        // been removed.
        boolean selected = false;
        if (!CheckUtils.isNull(article)) {
            selected = selectedArticles.contains(article);
            if (selectedArticles.contains(article)) {
                selectedArticles.remove(article);
            } else {
                selectedArticles.add(article);
            }
        }
        return selected;
    }
}
