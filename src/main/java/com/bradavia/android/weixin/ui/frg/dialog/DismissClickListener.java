/*
 * Closes the sign-in dialog on click, using dismissAllowingStateLoss so the dismissal does not
 * throw if the host's state has already been saved.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DialogUserSignFragment fragment;

    DismissClickListener(DialogUserSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissAllowingStateLoss();
    }
}
