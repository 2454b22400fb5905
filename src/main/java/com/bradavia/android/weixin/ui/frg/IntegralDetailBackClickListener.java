/*
 * Closes the score detail screen by calling the fragment's finish() on any click, whatever view it
 * is attached to.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

/**
 * 积分明细页的返回
 */
class IntegralDetailBackClickListener implements View.OnClickListener {
    final IntegralDetailFragment fragment;

    IntegralDetailBackClickListener(IntegralDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
