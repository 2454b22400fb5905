/*
 * Runnable that forwards each tick to the UI thread as a RecommendBannerAdvanceTask, since
 * ViewPager changes must run there.
 */
package com.bradavia.android.weixin.ui.frg;

/**
 * 文件描述：滚动Banner任务
 */
class RecommendBannerAutoScrollTask implements Runnable {

    final RecommendArticleListFragment fragment;

    RecommendBannerAutoScrollTask(RecommendArticleListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.getActivity().runOnUiThread(new RecommendBannerAdvanceTask(
                this));
    }

}
