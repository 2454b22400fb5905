/*
 * Keeps the banner title and dot indicator in step with the selected page and pauses auto-scroll
 * while the user drags.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.view.ViewPager;

import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 文件描述：Banner页切换事件监听器
 */
class RecommendBannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final RecommendArticleListFragment fragment;

    RecommendBannerPageChangeListener(RecommendArticleListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Positions may exceed the banner count, so they are wrapped: with 3 banners, position 7 maps
     * to item 1; showPageIndicator still receives the raw position.
     */
    @Override
    public void onPageSelected(int position) {
        if (CheckUtils.isNotNull(fragment.adViewPager)) {

            // Restores the faster scroller speed after an automatic advance set it to 800.
            fragment.adViewPager.setScrollerSpeed(250);
        }

        // 获取广告并设置标题
        if (CheckUtils.isNotEmpty(fragment.bannerItems)) {
            // 计算真实位置：当前滚动位置与真实Banner列表的余
            int realItemPosition = position % fragment.bannerItems.size();

            // 设置标题
            fragment.adTitleView.setText(fragment.bannerItems.get(realItemPosition).getTitle());

            // 改变圆点指示灯状态
            fragment.showPageIndicator(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging stops auto-scroll and settling restarts it, so releasing after a drag resumes
        // rotation; the idle state does nothing.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) { // 1.手指按下拖动或者正在滚动中

            // 停止Banner自动滚动
            fragment.stopBannerAutoScroll();

        } else if (state == ViewPager.SCROLL_STATE_SETTLING) { // 2.松开手指时状态

            // 开始Banner自动滚动
            fragment.startBannerAutoScroll();
        }
    }
}
