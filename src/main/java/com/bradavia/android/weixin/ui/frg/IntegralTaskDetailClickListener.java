/*
 * Click handler for the integral task detail screen; only the back button, id imb_back, does
 * anything, closing the fragment, and every other id is ignored.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;

class IntegralTaskDetailClickListener implements View.OnClickListener {
    final IntegralTaskDetailFragment fragment;

    IntegralTaskDetailClickListener(IntegralTaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.imb_back): {
                fragment.finish();
                break;
            }
            default: {
                break;
            }
        }
    }
}
