/*
 * Shows the user's collected articles as a paged list with pull-to-refresh and load-more, and lets
 * edit mode remove several at once. The refresh and load-more listeners set page and call
 * loadArticles, and onResponse replaces or appends rows depending on page. handleMenuOperateAction
 * toggles edit mode and, when leaving it with rows selected, shows a confirm dialog with a
 * listener bound to this fragment. doCollect sends one cancel request per selected article in
 * turn, each success in onResponse calling it with the next index, and finally drops the selected
 * rows. The selected list is shared by the adapter, this chain and the response handler.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.BaseListAdapter;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.impl.MyArticleImpl;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.CollectArticleRequest;
import com.bradavia.android.weixin.request.api.CollectListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.toast.DialogHelper;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的文章：分页列表，编辑模式下选中后取消收藏
 */
public class MyCollectedArticleListFragment extends MultiStateFragment implements MyArticleImpl {

    /** 编辑模式下选中的文章 */
    final List<ArticleItemContaierRespEntity> selected = new ArrayList<ArticleItemContaierRespEntity>();

    /** 从 0 开始的页码 */
    int page = 0;

    /**
     * Read by the adapter to show checkboxes and to decide whether a row click selects or opens.
     */
    private boolean editMode = false;

    private SwipeRefreshLayout refreshLayout;

    private LoadMoreListView listView;

    private CollectedAdapter adapter;

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_refresh_listview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
        listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        listView.initLoadMore();
        adapter = new CollectedAdapter();
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new CollectedRefreshListener(this));
        listView.setLoadMoreListener(new CollectedLoadMoreListener(this));
        // The first load uses page 0, so the response replaces the adapter contents.
        loadArticles();
    }

    @Override
    protected void retry() {
        // Back to page 0 so the retry result replaces the list instead of being appended.
        page = 0;
        loadArticles();
    }

    /**
     * The response goes to onResponse, which knows from page whether to refresh or append.
     */
    final void loadArticles() {
        new RequestBuilder().setRequest(new CollectListRequest(page)).setType(new ArticleListTypeToken(this).getType())
                .setListener(this).execute();
    }

    /**
     * 依次取消收藏 selected 中从 index 开始的文章，全部完成后从列表移除
     */
    final void doCollect(int index) {
        // Sends only one request at a time; the index goes along as args so the response can
        // continue with the next one.
        if (index < selected.size()) {
            new RequestBuilder().setRequest(new CollectArticleRequest(ProjectConstants.OperateType.CANCEL_COLLECT_ARTICLE, selected.get(index).getArticleinfo().getId()))
                    .setArgs(index).setListener(this).execute();
            return;
        }
        // All selected articles have been canceled, or none were selected; the rows leave the
        // adapter and the selection is cleared.
        LoadingDialog.dismiss();
        adapter.getItemList().removeAll(selected);
        selected.clear();
        adapter.notifyDataSetChanged();
        // The toast and empty view need a live page; the list changes above run either way.
        if (isFragmentPageReady()) {
            ToastHelper.show(getActivity(), R.drawable.ic_toast_success, getString(R.string.hint_operate_complete));
            if (adapter.getCount() == 0) {
                showEmptyView(getString(R.string.hint_without_collect_article));
            }
        }
    }

    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object data, VolleyError error, Object... args) {
        if (!isFragmentPageReady()) {
            return;
        }
        // Responses with request code 1203 belong to the cancel chain; every other code is handled
        // below as a list page.
        if (requestCode == 1203) {
            if (entity.isSuccess()) {
                // args[0] is the index given to setArgs in doCollect, so success at index 2 sends
                // index 3; after the last one doCollect reaches its finishing branch.
                doCollect((Integer) args[0] + 1);
            } else {
                // A failure ends the chain here, leaving selected and the list unchanged.
                LoadingDialog.dismiss();
                ToastUtils.show(entity.getDescription());
            }
            return;
        }
        // Both loading indicators are stopped before the result is checked, so they also stop on
        // failure.
        refreshLayout.setRefreshing(false);
        listView.stopLoadMore();
        List<ArticleItemContaierRespEntity> articles = (List<ArticleItemContaierRespEntity>) data;
        if (!entity.isSuccess() || articles == null) {
            // 失败的一页下次重新加载
            if (page > 0) {
                page--;
            }
            if (adapter.getCount() == 0) {
                // The error view appears only when there are no rows; with rows already shown a
                // failed page leaves them in place. Code 300 gets the login hint instead of the
                // server description.
                showErrorView(300 == entity.getCode() ? getString(R.string.hint_retry_after_user_login) : entity.getDescription());
            }
            return;
        }
        // Page 0 means a first load, refresh or retry and replaces the rows; later pages are
        // appended.
        if (page == 0) {
            adapter.refresh(articles);
        } else {
            adapter.add(articles);
        }
        // A full page of 20 or more keeps load-more on; 12 rows mean the last page and turn it
        // off.
        listView.setPullLoadEnable(articles.size() >= 20);
        if (adapter.getCount() == 0) {
            showEmptyView(getString(R.string.hint_without_collect_article));
        } else {
            showContentView();
        }
    }

    @Override
    public void handleMenuOperateAction() {
        if (!isFragmentPageReady()) {
            return;
        }
        // The confirm dialog appears only when leaving edit mode with something selected; edit
        // mode flips below in every case.
        if (editMode && !selected.isEmpty()) {
            new DialogHelper.AlertDialogBuilder(getActivity()).setTitle(R.string.label_delete_collect_title)
                    .setMessage(R.string.label_delete_collect_message)
                    .setPositiveButton(android.R.string.ok, new CollectedDeleteDialogListener(this))
                    .setNegativeButton(android.R.string.cancel, null).create().show();
        }
        editMode = !editMode;
        // Only a MyArticleContainerFragment parent gets its edit label updated; other parents are
        // left alone.
        Fragment parent = getParentFragment();
        if (parent instanceof MyArticleContainerFragment) {
            ((MyArticleContainerFragment) parent).setEditMode(editMode);
        }
        // Redraws rows so checkboxes appear or disappear with the new mode.
        adapter.notifyDataSetChanged();
    }

    /**
     * 收藏文章行：编辑模式下点击切换选中，否则打开文章
     */
    private class CollectedAdapter extends BaseListAdapter<ArticleItemContaierRespEntity> implements View.OnClickListener {

        CollectedAdapter() {
            super(getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The click listener is attached once per inflated row; which item it acts on comes
            // from the tag set on every bind, so recycled rows click the current item.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_article, parent, false);
                convertView.setOnClickListener(this);
            }
            ArticleItemContaierRespEntity item = getItem(position);
            convertView.setTag(item);
            ArticleItemRespEntity article = item.getArticleinfo();
            ((TextView) convertView.findViewById(R.id.txv_my_article_title)).setText(article.getTitle());
            ((TextView) convertView.findViewById(R.id.txv_my_article_date)).setText(article.getPublishdate());
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.chb_my_article);
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // The checkbox mirrors membership in selected, so it stays right after scrolling and
            // recycling.
            checkBox.setChecked(selected.contains(item));
            return convertView;
        }

        @Override
        public void onClick(View v) {
            ArticleItemContaierRespEntity item = (ArticleItemContaierRespEntity) v.getTag();
            if (!editMode) {
                UrlNavigator.openArticleDetail(getContext(), item.getArticleinfo().getId(), "");
            } else if (!selected.remove(item)) {
                selected.add(item);
            }
            notifyDataSetChanged();
        }
    }
}
