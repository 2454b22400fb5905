/*
 * Click handler that closes the article list page through the fragment's finish, whichever view
 * was clicked.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

/**
 * 关闭页面
 */
class ChannelArticleFinishListener implements View.OnClickListener {
    final ChannelArticleListFragment fragment;

    ChannelArticleFinishListener(ChannelArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
