package com.bradavia.android.weixin.ui.frg;

import android.support.v4.view.ViewPager;

import com.jcvideoplayer_lib.p;

/** 主目录页改变时 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment fragment;

    MainPageChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(final int position) {
        // Every page selection calls p.p(). Scrolling and scroll-state changes do nothing.
        p.p();
    }

    @Override
    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
