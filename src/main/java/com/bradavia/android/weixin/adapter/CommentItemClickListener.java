/*
 * Holds the adapter and a row position fixed when the listener is created. onClick reads the
 * adapter's operator field at tap time, so whatever operator is current gets the reply request.
 */
package com.bradavia.android.weixin.adapter;

import android.view.View;

/**
 * A tap on a comment row asks the operator to reply to that comment.
 */
class CommentItemClickListener implements View.OnClickListener {
    final ArticleCommentAdapter owner;
    final int position;

    CommentItemClickListener(ArticleCommentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.operator.onCommentReply(position);
    }
}
