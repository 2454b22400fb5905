/*
 * Click handler for the comment container screen; only imb_tab_indicator_back acts, closing the
 * fragment, and taps on other views reach the empty default.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;

/** 单击事件 */
class MyCommentClickListener implements View.OnClickListener {
    final MyCommentContainerFragment fragment;

    MyCommentClickListener(MyCommentContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.imb_tab_indicator_back): {
                fragment.finish();
                break;
            }
            default: {
                break;
            }
        }
    }
}
