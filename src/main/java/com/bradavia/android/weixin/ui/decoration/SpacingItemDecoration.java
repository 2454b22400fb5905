/*
 * RecyclerView decoration that gives every item the same fixed offsets.
 */
package com.bradavia.android.weixin.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格项之间的间距（像素）：每项右侧与下方留白
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No left or top offset, so items in the last column and row also get trailing space: (8,
        // 12) gives each item 8 px on the right and 12 px below.
        outRect.set(0, 0, horizontalSpacing, verticalSpacing);
    }
}
