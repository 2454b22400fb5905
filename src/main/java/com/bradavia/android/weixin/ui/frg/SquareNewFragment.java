/*
 * Pages through square articles with SquareArticleListRequest, one page per request, with
 * pull-to-refresh at the top and load-more at the bottom. The page field is the only paging state:
 * refresh sets it to 0, load-more raises it before the request, and onResponse steps it back when
 * a later page fails. Page 0 replaces the adapter contents, later pages are appended, and the
 * total in the response decides whether load-more stays enabled. Subclasses change only
 * getSquareType.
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
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 文章广场-最新：下拉刷新、加载更多
 */
public class SquareNewFragment extends MultiStateFragment
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMoreListener {
    /**
     * Zero-based index of the page last requested; onResponse reads it to choose between replacing
     * and appending.
     */
    private int page = 0;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    private RssArticleAdapter adapter;

    /**
     * 广场列表类型：1 最新
     */
    int getSquareType() {
        return 1;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_refresh_listview, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
        listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        adapter = new RssArticleAdapter(getActivity());
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        listView.setLoadMoreListener(this);
        load();
    }

    @Override
    public void retry() {
        // The error view's retry is a plain refresh from page 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 0;
        load();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so load asks for the next page; a failed response undoes this.
        page++;
        load();
    }

    private void load() {
        // The type token lets the request parse the body into the article list that onResponse
        // casts loadedData to.
        new RequestBuilder().setRequest(new SquareArticleListRequest(getSquareType(), page))
                .setType(new SquareArticleListTypeToken(this).getType()).setListener(this).execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int requestId, String rawBody, RespondEntity resp, Object loadedData, VolleyError error, Object... params) {
        if (!isFragmentPageReady()) {
            return;
        }
        // Both spinners stop on every response, success or failure, so neither stays stuck.
        refreshLayout.setRefreshing(false);
        listView.stopLoadMore();
        if (!resp.isSuccess() || CheckUtils.isNull(loadedData)) {
            // 失败的页下次加载更多时重新请求
            if (page > 0) {
                // Example: load-more moves page from 2 to 3 and fails, page returns to 2, and the
                // next load-more asks for 3 again.
                page--;
            } else if (adapter.getCount() == 0) {
                // A failed first page shows the error view only when nothing is listed; a failed
                // refresh over existing rows keeps them.
                showErroView();
            }
            return;
        }
        List<ArticleItemContaierRespEntity> articles = (List<ArticleItemContaierRespEntity>) loadedData;
        // Page 0 replaces the rows, so a refresh drops everything loaded before it.
        if (page == 0) {
            adapter.refresh(articles);
        } else {
            adapter.add(articles);
        }
        // Example: with a total of 45 and 40 rows loaded, load-more stays on; once 45 rows are
        // loaded it turns off.
        listView.setPullLoadEnable(adapter.getCount() < resp.getTotal());
        // The empty view appears only when the whole list is empty, such as a first page with no
        // articles.
        if (adapter.getCount() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }
}
