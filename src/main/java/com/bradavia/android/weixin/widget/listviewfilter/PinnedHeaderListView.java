/*
 * A ListView that draws a header view of its own, not one of its children, over its top edge; an
 * adapter implementing PinnedHeaderAdapter sets its content and position. The header is measured
 * in onMeasure, placed at the top in onLayout, and adjusted in configureHeaderView, which onLayout
 * calls with the first visible position and which is public so callers can run it again.
 * dispatchDraw paints the header after the rows so it sits on top.
 */
package com.bradavia.android.weixin.widget.listviewfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 顶部悬浮当前分组标题的列表；下一分组的标题到达时把悬浮标题推上去
 */
public class PinnedHeaderListView extends ListView {

    private PinnedHeaderAdapter pinnedAdapter;
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            // Turns off the fading edge once a header is set; clearing the header does not turn it
            // back on.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves pinnedAdapter null, and configureHeaderView then does nothing.
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child of the list, so it is measured here by hand with the
            // list's own specs.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Placed at the top first; configureHeaderView may then move it up or hide it for the
            // current position.
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * 按列表的第一可见行刷新悬浮标题
     */
    public void configureHeaderView(int position) {
        if (headerView == null || pinnedAdapter == null) {
            return;
        }
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                // Full alpha, with the header kept at y 0.
                pinnedAdapter.configurePinnedHeader(headerView, position, 255);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                // While the next group's title pushes in, the bottom of the first visible row sets
                // the offset.
                int bottom = firstView == null ? headerHeight : firstView.getBottom();
                // Example: a header height of 60 and a first-row bottom of 40 give y -20, so the
                // header sits 20 px above the top; at a bottom of 60 or more it stays at 0.
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                // Alpha falls with the push: y -20 on a 60 px header gives 255 * 40 / 60 = 170; a
                // zero-height header keeps 255.
                int alpha = headerHeight == 0 ? 255 : 255 * (headerHeight + y) / headerHeight;
                pinnedAdapter.configurePinnedHeader(headerView, position, alpha);
                // Lays the header out again only when the offset has changed.
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            default:
                headerVisible = false;
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so the header covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /**
     * 提供悬浮标题的状态与内容
     */
    public interface PinnedHeaderAdapter {
        /**
         * Values returned by getPinnedHeaderState; anything other than 1 and 2 hides the header.
         */
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }
}
