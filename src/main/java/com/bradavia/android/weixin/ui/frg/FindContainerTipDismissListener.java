/*
 * Click handler that removes the first-run tip view from its parent and stores
 * IS_FIRST_ENTER_RSS_PAGE as false, so FindContainerFirstRunTask stops showing the tip.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * 移除提示
 */
class FindContainerTipDismissListener implements View.OnClickListener {
    final FindContainerFragment fragment;
    final ViewGroup             parent;
    final RelativeLayout        tipView;

    FindContainerTipDismissListener(FindContainerFragment fragment,
                                    ViewGroup parent, RelativeLayout tipView) {
        this.fragment = fragment;
        this.parent = parent;
        this.tipView = tipView;
    }

    @Override
    public void onClick(View v) {
        // Removing the view hides the tip at once, and the preference write keeps it hidden on
        // later visits.
        parent.removeView(tipView);
        // 并且记录下，用户是否已经打开过该页面（便于提示）
        PreferenceUtils.getInstance().putBoolean(
                "IS_FIRST_ENTER_RSS_PAGE", false);
    }
}
