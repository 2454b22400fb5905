/*
 * A vertical layout holding a two-column staggered RecyclerView above a text footer. Scrolling
 * down until the grid can go no further, or clicking the footer, both go through onLoadMoreClick.
 * That method shows the footer with loading text and calls the listener once. loadEnabled and
 * loading then hold back further requests until stopLoadMore.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;

/**
 * 两列瀑布流，滑到底部时加载更多；底部一行也可点击加载
 */
public class LoadMorePinterestView extends LinearLayout {

    private final RecyclerView recyclerView;
    private final TextView footerView;
    private PinterestLoadMoreListener loadMoreListener;
    private boolean loadEnabled = true;
    private boolean loading = false;

    public LoadMorePinterestView(Context context) {
        this(context, null);
    }

    public LoadMorePinterestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addOnScrollListener(new BottomScrollListener());
        // Zero height with weight 1 makes the grid take all the height left over after the footer.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText(R.string.label_load_more);
        footerView.setMinHeight(getResources().getDimensionPixelSize(R.dimen.list_item_height));
        // Starts hidden and appears only once a load begins; stopLoadMore resets its text but
        // leaves it shown.
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new LoadMorePinterestClickListener(this));
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLoadMoreListener(PinterestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        // Enabling does not show the footer again; it becomes visible only when the next load
        // starts.
        if (!enable) {
            footerView.setVisibility(View.GONE);
        }
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText(R.string.label_load_more);
    }

    /**
     * 点击底部一行
     */
    void onLoadMoreClick() {
        if (loadEnabled && !loading && loadMoreListener != null) {
            loading = true;
            footerView.setVisibility(View.VISIBLE);
            footerView.setText(R.string.label_loading_more);
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 加载更多回调
     */
    public interface PinterestLoadMoreListener {
        void onLoadMore();
    }

    private class BottomScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // dy > 0 limits this to downward scrolls, and canScrollVertically(1) returning false
            // means the grid is at its bottom edge. Repeated callbacks while it stays there are
            // stopped by the loading flag.
            if (dy > 0 && !view.canScrollVertically(1)) {
                onLoadMoreClick();
            }
        }
    }
}
