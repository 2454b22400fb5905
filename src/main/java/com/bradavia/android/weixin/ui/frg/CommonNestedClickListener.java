/*
 * Click handler for nested pages that finishes the fragment when the back button is clicked; every
 * other id falls to the empty default.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;

/**
 * 按钮监听器
 */
class CommonNestedClickListener implements View.OnClickListener {
    final CommonNestedFragment fragment;

    CommonNestedClickListener(CommonNestedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_back:
                fragment.finish();
                break;
            default:
                break;
        }
    }
}
