/*
 * Click handler for the first-launch tip overlay on the main fragment: removes the overlay layout
 * from its container and records in preferences that the tip has been seen.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tandy.android.fw2.utils.PreferenceUtils;

/** 消失 */
class FirstEnterTipDismissListener implements View.OnClickListener {
    final MainFragment fragment;

    final ViewGroup container;

    final RelativeLayout layout;

    FirstEnterTipDismissListener(MainFragment fragment, ViewGroup container, RelativeLayout layout) {
        this.fragment = fragment;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        container.removeView(layout);

        // Writing false here makes FirstEnterTipTask skip the tip on later runs.
        PreferenceUtils.getInstance().putBoolean("IS_FIRST_ENTER_MAIN_PAGE", false);
    }
}
