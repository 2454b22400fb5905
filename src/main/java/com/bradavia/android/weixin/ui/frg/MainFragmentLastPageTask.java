/*
 * Jumps the main pager to its last page without animation, for example index 4 of 5, then
 * refreshes the tab strip.
 */
package com.bradavia.android.weixin.ui.frg;

/** 选择最后一页任务 */
class MainFragmentLastPageTask implements Runnable {
    final MainFragment fragment;

    MainFragmentLastPageTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewPager.setCurrentItem((fragment.adapter.getCount() - 1), false);
        fragment.tabStrip.notifyDataSetChanged();
    }
}
