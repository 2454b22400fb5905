/*
 * Starts an up-vote for one comment. It stores the comment and its view on the fragment and then
 * asks the fragment to send the request.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.widget.TextView;

import com.bradavia.android.weixin.cache.CommentUpIdCache;
import com.bradavia.android.weixin.entity.resp.ArticleCommentItemRespEntity;

/**
 * Up-votes one hot comment. The view is disabled until the answer arrives, so one tap sends one
 * request; a comment already up-voted sends nothing.
 */
class CommentUpClickListener implements View.OnClickListener {
    final ArticleDetailHotCommentFragment fragment;
    final ArticleCommentItemRespEntity comment;
    final TextView upView;

    CommentUpClickListener(ArticleDetailHotCommentFragment fragment, ArticleCommentItemRespEntity comment, TextView upView) {
        this.fragment = fragment;
        this.comment = comment;
        this.upView = upView;
    }

    @Override
    public void onClick(View v) {
        // Ids already in the up-vote cache stop here, before the view is disabled.
        if (CommentUpIdCache.getInstance().contains(comment.getId())) {
            return;
        }
        upView.setClickable(false);
        // The fragment keeps only the latest comment and view, so it works with whichever one was
        // tapped last.
        fragment.upComment = comment;
        fragment.upView = upView;
        fragment.requestCommentPage(comment.getId());
    }
}
