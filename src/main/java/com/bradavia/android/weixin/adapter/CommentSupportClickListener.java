/*
 * Captures an adapter and a row index. On a tap, it reads the adapter's operator at that moment
 * and passes it both the tapped view and the captured index.
 */
package com.bradavia.android.weixin.adapter;

import android.view.View;

/**
 * The up button of a comment row hands the view and the row position to the operator.
 */
class CommentSupportClickListener implements View.OnClickListener {
    final ArticleCommentAdapter owner;
    final int position;

    CommentSupportClickListener(ArticleCommentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.operator.onArticleCommentUpOperate(v, position);
    }
}
