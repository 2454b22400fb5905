/*
 * Keeps only the adapter, and looks up the operator from it on each tap; no row position is
 * involved.
 */
package com.bradavia.android.weixin.adapter;

import android.view.View;

/**
 * The "more" row under the hot comments asks the owner's operator for the next hot page.
 */
class HotCommentMoreClickListener implements View.OnClickListener {
    final ArticleCommentAdapter owner;

    HotCommentMoreClickListener(ArticleCommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.operator.onHotCommentMore();
    }
}
