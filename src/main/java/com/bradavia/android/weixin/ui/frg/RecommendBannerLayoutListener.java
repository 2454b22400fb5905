/*
 * Gives the banner view a 2:1 width-to-height ratio once its width is known after a layout pass.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/**
 * 文件描述：重置Banner宽高比例监听器
 */
class RecommendBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RecommendArticleListFragment fragment;
    final View view;

    RecommendBannerLayoutListener(RecommendArticleListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the height change does not trigger it again; it runs only once.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int w = view.getWidth();

        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
        // A 1080 px wide banner gets 540 px of height.
        lp.height = (int) (w * 0.5f);
        lp.width = w;

        view.setLayoutParams(lp);
    }
}
