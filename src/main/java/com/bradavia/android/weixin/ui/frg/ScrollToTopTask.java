/*
 * Runnable that jumps the fragment's listView to its first row; listView must already be set when
 * it runs.
 */
package com.bradavia.android.weixin.ui.frg;

/**
 * 文件描述：订阅文章列表滚动到顶部
 */
class ScrollToTopTask implements Runnable {

    final MyRssArticleListFragment fragment;

    ScrollToTopTask(MyRssArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(0);
    }
}
