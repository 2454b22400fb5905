/*
 * Layout listener that reads the fragment's headerIcon and screen width, and the header view it
 * was given, to size the icon and pad the header after the first layout.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

/**
 * On the header icon's first layout pass, sizes the icon to 0.4 of the screen width and pads the
 * list header by the same height, so the header text starts below the icon.
 */
class WeeklySpecialHeaderLayoutListener implements OnGlobalLayoutListener {
    final FindWeeklySpecialDetailFragment fragment;
    final View headerView;

    WeeklySpecialHeaderLayoutListener(FindWeeklySpecialDetailFragment fragment, View headerView) {
        this.fragment = fragment;
        this.headerView = headerView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removed first so the listener runs once. The size change below causes another layout
        // pass, which would otherwise call it again.
        fragment.headerIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Example: a screen 1080 pixels wide gives 432, which is used for both the icon height and
        // the header's top padding.
        int height = (int) (0.4f * fragment.getResources().getDisplayMetrics().widthPixels);
        ViewGroup.LayoutParams params = fragment.headerIcon.getLayoutParams();
        params.height = height;
        fragment.headerIcon.setLayoutParams(params);
        // Only the top padding changes; left, right and bottom keep their current values.
        headerView.setPadding(headerView.getPaddingLeft(), height, headerView.getPaddingRight(), headerView.getPaddingBottom());
    }
}
