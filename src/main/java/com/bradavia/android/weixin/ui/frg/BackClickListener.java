/*
 * Closes the owning agreement-reading fragment through its finish method when the back view is
 * tapped.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

/**
 * 用户协议页的返回
 */
class BackClickListener implements View.OnClickListener {
    final ReadAgreementFragment fragment;

    BackClickListener(ReadAgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
