/*
 * Jumps the main pager to a fixed index without animation and has the tab strip redraw to match;
 * the index is fixed at construction.
 */
package com.bradavia.android.weixin.ui.frg;

/** 切换到指定页任务 */
class MainFragmentSelectPageTask implements Runnable {
    final MainFragment fragment;
    final int index;

    MainFragmentSelectPageTask(MainFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        fragment.viewPager.setCurrentItem(index, false);
        fragment.tabStrip.notifyDataSetChanged();
    }
}
