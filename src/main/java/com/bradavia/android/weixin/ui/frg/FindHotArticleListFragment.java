/*
 * Loads one page of hot articles into a swipe-to-refresh list inside the multi-state base, which
 * switches among error, empty and content views. A request is built with the list type token and
 * this fragment as listener. onResponse stops the refresh spinner, fills the adapter and picks the
 * view state from the result.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.RssArticleAdapter;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.SquareArticleListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 热文排行列表（旧版）：热门文章，下拉刷新
 */
public class FindHotArticleListFragment extends MultiStateFragment {
    /**
     * Page index sent with the request. 0 is the first page, and retry resets to it.
     */
    int page = 0;
    private SwipeRefreshLayout refreshLayout;
    private RssArticleAdapter adapter;

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_refresh_listview, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
        refreshLayout.setOnRefreshListener(new FindHotArticleRefreshListener(this));
        adapter = new RssArticleAdapter(getActivity());
        ((android.widget.ListView) view.findViewById(R.id.lsv_load_more)).setAdapter(adapter);
        loadData();
    }

    @Override
    public void retry() {
        page = 0;
        loadData();
    }

    final void loadData() {
        new RequestBuilder().setRequest(new SquareArticleListRequest(2, page))
                .setType(new FindHotArticleListTypeToken(this).getType()).setListener(this).execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int requestId, String url, RespondEntity resp, Object loadedData, VolleyError error, Object... params) {
        // Replies can arrive after the fragment has left the screen. The ready check keeps them
        // from touching a detached view.
        if (!isFragmentPageReady()) {
            return;
        }
        // The spinner is stopped before branching, so it does not keep spinning after a failure.
        refreshLayout.setRefreshing(false);
        // A failed reply or a null body both show the error view. The adapter keeps whatever it
        // already held.
        if (!resp.isSuccess() || CheckUtils.isNull(loadedData)) {
            showErroView();
            return;
        }
        // refresh replaces the adapter contents. A successful but empty list leads to the empty
        // view rather than content.
        adapter.refresh((List<ArticleItemContaierRespEntity>) loadedData);
        if (adapter.getCount() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }
}
