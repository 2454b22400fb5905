/*
 * Click handler for the add-subscription button. It logs an event and opens RssManagetFragment in
 * a detail activity with KEY_RSS_SELECTED_POSITION set to 0; other views are ignored.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * OnClickListener点击监听器
 */
class FindContainerAddRssListener implements View.OnClickListener {
    final FindContainerFragment fragment;

    FindContainerAddRssListener(FindContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_myrss_add:
                //----------------跳转到添加订阅页面---------------//
                final FragmentActivity activity = fragment.getActivity();
                // Without an activity there is nothing to start the screen from, so both the event
                // and the navigation are skipped.
                if (!CheckUtils.isNull(activity)) {
                    //---------事件统计,进入添加订阅页面--------//
                    EventTracker
                            .onEvent(R.string.event_type_rss,
                                    R.string.event_name_rss_hot);
                    // The key is a plain string literal, so the receiving fragment has to read the
                    // same literal to get the position 0 passed here.
                    Bundle bundle = new Bundle();
                    bundle.putInt(
                            "KEY_RSS_SELECTED_POSITION",
                            0);
                    UrlNavigator.openDetailActivity(
                            activity,
                            RssManagetFragment.class.getName(),
                            bundle);
                }
                break;
            default:
                break;
        }
    }
}
