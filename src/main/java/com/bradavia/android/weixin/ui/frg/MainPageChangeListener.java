/*
 * Attached to the main fragment's pager so that leaving a channel page stops any video started
 * there; the static VideoPlayerManager is called directly, with no per-page state and no use of
 * the selected position.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.view.ViewPager;

import com.jcvideoplayer_lib.VideoPlayerManager;

/** 主目录页改变时 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment fragment;

    MainPageChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(final int position) {
        // Every page selection releases the video players. Scrolling and scroll-state changes do nothing.
        VideoPlayerManager.releaseAllVideos();
    }

    @Override
    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
