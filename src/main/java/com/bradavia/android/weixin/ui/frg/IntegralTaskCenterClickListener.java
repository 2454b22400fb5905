/*
 * Dispatches taps in the integral task center by view id: back, points detail, exchange, help,
 * daily sign-in and sign strategy, each opening a screen or calling the fragment, and most also
 * recording an event.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.UserSession;
import com.tandy.android.fw2.utils.ToastUtils;

class IntegralTaskCenterClickListener implements View.OnClickListener {
    final IntegralTaskCenterFragment fragment;

    IntegralTaskCenterClickListener(IntegralTaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.imb_back): {
                fragment.finish();
                break;
            }
            //我的积分
            case (R.id.rel_money_detail): {
                UrlNavigator.openIntegralDetail(fragment.getActivity());
                EventTracker.onEvent(R.string.event_type_integral, R.string.event_name_integral_detail);
                break;
            }
            //兑换
            case (R.id.txv_integral_des1):
            case (R.id.txv_integral_to_exchange): {
                fragment.requestTaskReward(1, null);
                break;
            }
            //帮助
            case (R.id.imv_integral_help): {
                UrlNavigator.openDetailActivity(fragment.getActivity(), TaskHelpFragment.class.getName(),
                        null);
                EventTracker.onEvent(R.string.event_name_integral_task_center, R.string.event_name_integral_help);
                break;
            }
            //签到点击
            case (R.id.lin_my_sign): {
                // Logged-out users get no response here: the whole branch is skipped and the
                // switch simply breaks.
                if (UserSession.isLoggedIn()) {
                    // todayDate must be non-null, since equals is called on it; when it matches
                    // lastSignDate the user has already signed today and no request is sent.
                    if (fragment.todayDate.equals(fragment.lastSignDate)) {
                        ToastUtils.show("今日已经签到");
                        return;
                    }
                    // The sign layout is made unclickable before sending, so repeated taps during
                    // the request cannot send a second sign-in.
                    fragment.signLayout.setClickable(false);
                    fragment.requestSignIn(fragment.getSignTaskId());
                    EventTracker.onEvent(R.string.event_name_integral_task_center, R.string.event_name_integral_sign);
                }
                break;
            }
            case (R.id.txv_sign_web): {
                UrlNavigator.openSignStrategy(fragment.getActivity());
                EventTracker.onEvent(R.string.event_name_integral_task_center, R.string.event_name_sign);
                break;
            }
            default: {
                break;
            }
        }
    }
}
