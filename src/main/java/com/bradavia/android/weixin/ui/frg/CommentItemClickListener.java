/*
 * Forwards a tap to the parent container's left-gesture action when the fragment sits inside an
 * article detail container; otherwise the tap does nothing.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A tap on a hot comment opens the comment list through the detail container, which checks
 * whether the article takes comments.
 */
class CommentItemClickListener implements View.OnClickListener {
    final Fragment fragment;

    CommentItemClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof ArticleDetailContainerFragment) {
            ((ArticleDetailContainerFragment) parent).actionGestureLeft();
        }
    }
}
