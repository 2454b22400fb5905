/*
 * Routes clicks from the login dialog's buttons by view id. Phone login and phone registration
 * open the login screen with the matching fragment class name, then close the dialog. QQ, WeChat
 * and Sina start their platform flows through the fragment and leave the dialog open. Cancel only
 * dismisses.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.ui.frg.UserLoginByPhoneFragment;
import com.bradavia.android.weixin.ui.frg.UserRegisteredFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

class LoginClickListener implements View.OnClickListener {
    final DialogUserLoginFragment fragment;

    LoginClickListener(DialogUserLoginFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_user_login_by_phone:
                UrlNavigator.openLoginActivity(fragment.getActivity(), UserLoginByPhoneFragment.class.getName(), null);
                fragment.dismissAllowingStateLoss();
                return;
            case R.id.btn_user_registered_by_phone:
                UrlNavigator.openLoginActivity(fragment.getActivity(), UserRegisteredFragment.class.getName(), null);
                fragment.dismissAllowingStateLoss();
                return;
            case R.id.txv_login_by_QQ:
                EventTracker.onEvent(R.string.event_type_login, R.string.event_name_login_qq);
                // QQ first deletes any stored QQ authorization. Authorization itself starts only
                // in QqAuthClientListener's callback, so it runs after the delete has completed.
                fragment.socialController.deleteOauth(fragment.getActivity(), SHARE_MEDIA.QQ, new QqAuthClientListener(this));
                return;
            case R.id.txv_login_by_wechat:
                // Set before startWechatLogin, so the flag is already true while that call runs.
                fragment.isWechatLogin = true;
                fragment.startWechatLogin();
                EventTracker.onEvent(R.string.event_type_login, R.string.event_name_login_wechat);
                return;
            case R.id.txv_login_by_sina:
                EventTracker.onEvent(R.string.event_type_login, R.string.event_name_login_sina);
                fragment.authorizePlatform(SHARE_MEDIA.SINA);
                return;
            case R.id.btn_user_login_cancel:
                fragment.dismissAllowingStateLoss();
                return;
            // Any other id is ignored.
            default:
                return;
        }
    }
}
