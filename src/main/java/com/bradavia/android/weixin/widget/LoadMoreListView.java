/*
 * A ListView that asks its OnLoadMoreListener for more rows when the user scrolls to the end or
 * clicks the footer row. The footer shows either a prompt or a spinner with loading text. Two
 * flags, loadEnabled and loading, gate every request in startLoadMore, so only one load runs until
 * the caller calls stopLoadMore or initLoadMore. The view keeps its own scroll listener installed
 * and forwards events to any listener the caller sets.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;

/**
 * 滑到底部自动加载更多的列表，底部一行显示“加载更多”或加载中
 */
public class LoadMoreListView extends ListView {

    private final View footerContent;
    private final View progressView;
    private final TextView footerText;

    private OnLoadMoreListener loadMoreListener;
    private OnScrollListener scrollListener;
    private boolean loadEnabled = true;
    private boolean loading = false;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated with this list as parent only to get layout params, then added as a
        // non-selectable footer with no data.
        View footerView = LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this, false);
        footerContent = footerView.findViewById(R.id.lin_load_more);
        progressView = footerView.findViewById(R.id.pgb_load_more);
        footerText = (TextView) footerView.findViewById(R.id.txv_load_more);
        footerContent.setOnClickListener(new LoadMoreListViewClickListener(this));
        addFooterView(footerView, null, false);
        // Calls the superclass directly because the override below only stores the caller's
        // listener. This internal listener therefore always stays attached and keeps scrollState
        // current.
        super.setOnScrollListener(new LoadMoreScrollListener());
    }

    /**
     * 回到可加载的初始状态
     */
    public void initLoadMore() {
        loading = false;
        setPullLoadEnable(true);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * 开关加载更多；关闭时隐藏底部一行
     */
    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        // Only the inner content is hidden; the footer view itself stays in the list, so the
        // footer count used in onScroll does not change.
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        updateFooter();
    }

    /**
     * 本次加载结束，回到空闲
     */
    public void stopLoadMore() {
        // Must be called when a load finishes or fails; otherwise loading stays true and every
        // later request is ignored.
        loading = false;
        updateFooter();
    }

    public void hideFooterView() {
        setPullLoadEnable(false);
    }

    /**
     * 点击底部一行
     */
    void onLoadMoreClick() {
        startLoadMore();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Does not replace the internal scroll listener; the given listener receives events
        // forwarded from it.
        this.scrollListener = listener;
    }

    private void startLoadMore() {
        if (loadEnabled && !loading && loadMoreListener != null) {
            loading = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    private void updateFooter() {
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        footerText.setText(loading ? R.string.label_loading_more : R.string.label_load_more);
    }

    /**
     * 加载更多回调
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private class LoadMoreScrollListener implements OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            LoadMoreListView.this.scrollState = scrollState;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // 用户滑动中、有数据行且底部一行可见时加载一次（不滑动时点底部一行加载）
            int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
            if (scrollState != SCROLL_STATE_IDLE && rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                startLoadMore();
            }
        }
    }
}
