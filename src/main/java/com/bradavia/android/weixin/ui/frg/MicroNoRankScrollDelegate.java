/*
 * Tells the scrollable header whether it may still move by asking the list of the selected tab:
 * tab 0 uses the today list, any other value the week list. A list not yet created answers false.
 */
package com.bradavia.android.weixin.ui.frg;

import scrollable.CanScrollVerticallyDelegate;

/**
 * 微号排行：头部能否继续收起，取决于当前页卡（今日/本周）的列表能否滚动
 */
class MicroNoRankScrollDelegate implements CanScrollVerticallyDelegate {
    final FindMicroNoRankFragment fragment;

    MicroNoRankScrollDelegate(FindMicroNoRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        FindMicroNoListFragment list = fragment.selectedTab == 0 ? fragment.todayFragment : fragment.weekFragment;
        return list != null && list.canScrollVertically(direction);
    }
}
