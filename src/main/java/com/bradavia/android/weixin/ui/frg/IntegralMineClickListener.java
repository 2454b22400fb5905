/*
 * Routes clicks on the score page by view id. Back finishes the fragment, help opens the task help
 * screen, and the score block opens the task center. Detail and exchange record both open the
 * score detail, and exchange asks the server for the store address.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.TaskUrlRequest;

/**
 * 我的积分页的点击事件
 */
class IntegralMineClickListener implements View.OnClickListener {
    final IntegralMineFragment fragment;

    IntegralMineClickListener(IntegralMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_back:
                fragment.finish();
                break;
            case R.id.imv_integral_help:
                UrlNavigator.openDetailActivity(fragment.getActivity(), TaskHelpFragment.class.getName(), null);
                break;
            case R.id.rlv_myintegral:
                UrlNavigator.openIntegralTaskCenter(fragment.getActivity());
                break;
            case R.id.txv_integral_detail:
            // Both ids fall through to the same score detail screen.
            case R.id.txv_integral_exchange_record:
                UrlNavigator.openIntegralDetail(fragment.getActivity());
                break;
            // Nothing is opened here. The reply goes to the fragment, which is set as the request
            // callback.
            case R.id.txv_integral_to_exchange:
                // 商城地址由服务端给出（1212，类型 1）
                new RequestBuilder().setRequest(new TaskUrlRequest(1, null)).setCallback(fragment).execute();
                break;
            default:
                break;
        }
    }
}
