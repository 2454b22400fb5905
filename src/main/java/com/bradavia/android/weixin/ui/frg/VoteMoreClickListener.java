/*
 * Holds the article vote fragment and reads its voteInfo at the moment of each tap. If
 * VoteResultCallback replaced the vote after voting, the replacement's detail URL is the one
 * opened.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.dialog.UrlNavigator;

/**
 * "More" under a vote opens the vote's detail page in the web view.
 */
class VoteMoreClickListener implements View.OnClickListener {
    final ArticleDetailVoteFragment fragment;

    VoteMoreClickListener(ArticleDetailVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UrlNavigator.openWebView(fragment.getActivity(), fragment.voteInfo.getDetailurl());
    }
}
