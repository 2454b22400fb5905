/*
 * Reacts to page selection in the square container: page 2 asks the container to refresh the
 * recommend page, and any other page makes MainActivity's bottom bar visible again.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bradavia.android.weixin.ui.act.MainActivity;

/**
 * 广场页卡切换：进入“我要推荐”时填入分享内容并收起底栏，离开时恢复底栏
 */
class SquarePageChangeListener implements ViewPager.OnPageChangeListener {
    final SquareContainerFragment fragment;

    SquarePageChangeListener(SquareContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The bottom bar is not touched here when page 2 is selected.
        if (position == 2) {
            fragment.refreshRecommend();
        } else if (fragment.getActivity() instanceof MainActivity) {
            View bottomBar = ((MainActivity) fragment.getActivity()).getBottomBar();
            if (bottomBar != null) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The scroll callbacks are empty; only the final selection is used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
