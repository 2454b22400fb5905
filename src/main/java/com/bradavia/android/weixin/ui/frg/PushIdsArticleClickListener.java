/*
 * Routes title-bar clicks for the pushed-article list: back closes the fragment, and the right
 * text button opens the clear-history dialog.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;

/**
 * 文件描述：标题栏按钮点击监听器
 */
class PushIdsArticleClickListener implements View.OnClickListener {

    final PushIdsArticleListFragment fragment;

    PushIdsArticleClickListener(PushIdsArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so one instance serves several buttons.
        switch (view.getId()) {
            case R.id.imb_back:
                fragment.finish();
                break;
            case R.id.txv_back_right:
                fragment.showClearDialog();
                break;
            default:
                break;
        }
    }
}
