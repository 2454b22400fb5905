/*
 * Page change listener for the My Articles pager; all three callbacks have empty bodies, so
 * scrolling and page selection cause no work here.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.view.ViewPager;

class MyArticlePageChangeListener implements ViewPager.OnPageChangeListener {
    final MyArticleContainerFragment fragment;

    MyArticlePageChangeListener(MyArticleContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
