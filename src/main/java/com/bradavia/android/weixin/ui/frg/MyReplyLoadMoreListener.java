/*
 * Load-more callback for the reply list: it advances the fragment's page by one and has it load
 * that page.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.widget.LoadMoreListView;

/** 加载更多回复 */
class MyReplyLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final MyReplyFragment fragment;

    MyReplyLoadMoreListener(MyReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        ++fragment.page;
        fragment.loadReplies();
    }
}
