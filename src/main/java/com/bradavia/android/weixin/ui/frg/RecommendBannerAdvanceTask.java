/*
 * Moves the banner ViewPager one page forward on the UI thread, wrapping from the last page back
 * to page 0.
 */
package com.bradavia.android.weixin.ui.frg;

/**
 * 文件描述：切换到下一页Banner
 */
class RecommendBannerAdvanceTask implements Runnable {
    final RecommendBannerAutoScrollTask task;

    RecommendBannerAdvanceTask(RecommendBannerAutoScrollTask task) {
        this.task = task;
    }

    public void run() {
        try {
            //切换到下一页，末页后回到第一页
            int curPosition = task.fragment.adViewPager.getCurrentItem();
            int nextPosition;
            if (curPosition + 1 < task.fragment.adViewPager.getAdapter().getCount()) {
                nextPosition = curPosition + 1;
            } else {
                nextPosition = 0;
            }
            // Slower scroller speed for automatic moves; the page-change listener sets 250 back
            // once a page is selected.
            task.fragment.adViewPager.setScrollerSpeed(800);
            task.fragment.adViewPager.setCurrentItem(nextPosition, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
