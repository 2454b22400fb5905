/*
 * Answers the scrollable header's question of whether content can still scroll by asking the list
 * of the selected tab: tab 0 uses topListFragment, any other value uses newListFragment.
 */
package com.bradavia.android.weixin.ui.frg;

import scrollable.CanScrollVerticallyDelegate;

/**
 * 微号页：头部能否继续收起，取决于当前页卡的列表能否滚动
 */
class ScrollDelegate implements CanScrollVerticallyDelegate {
    final FindMicroNoFragment fragment;

    ScrollDelegate(FindMicroNoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        FindMicroNoListFragment list = fragment.currentTab == 0 ? fragment.topListFragment : fragment.newListFragment;
        // A list fragment not yet created counts as unable to scroll.
        return list != null && list.canScrollVertically(direction);
    }
}
