/*
 * Login hub. Taps open phone login or registration in the login activity, or start QQ, Sina or
 * WeChat login. QQ and Sina go through the Umeng social service: authorizePlatform shows a loading
 * dialog and starts OAuth with a UserLoginAuthListener, and onPlatformAuthCompleteIntent then
 * fetches the profile through UserLoginDataListener. WeChat goes through
 * UserLoginHelper.sendWechatAuth with this fragment as the SDK handler. onResp then starts a
 * WechatAccessTokenTask on a new thread, and loginByWechat sends the token and openid with this
 * fragment as listener. onResponse hands the answer to UserLoginHelper and closes the page on
 * success.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.UserLoginParams;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.Map;

/**
 * 登录页（从首页“我的”进入）：手机号登录、注册、QQ、微信、新浪微博登录
 */
public class UserLoginFragment extends BaseFragment implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * One service instance, created with the fragment, is used by both the OAuth step and the
     * later profile fetch, so both use the same "com.umeng.login" descriptor.
     */
    private final UMSocialService socialController = UMServiceFactory.getUMSocialService("com.umeng.login");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_user_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.imb_back_login).setOnClickListener(this);
        view.findViewById(R.id.btn_user_login_by_phone).setOnClickListener(this);
        view.findViewById(R.id.btn_user_registered_by_phone).setOnClickListener(this);
        view.findViewById(R.id.txv_login_by_QQ).setOnClickListener(this);
        view.findViewById(R.id.txv_login_by_wechat).setOnClickListener(this);
        view.findViewById(R.id.txv_login_by_sina).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_back_login:
                finish();
                break;
            case R.id.btn_user_login_by_phone:
                // Phone login and registration open in the login activity by fragment class name,
                // with no arguments.
                UrlNavigator.openLoginActivity(getActivity(), UserLoginByPhoneFragment.class.getName(), null);
                break;
            case R.id.btn_user_registered_by_phone:
                UrlNavigator.openLoginActivity(getActivity(), UserRegisteredFragment.class.getName(), null);
                break;
            case R.id.txv_login_by_QQ:
                EventTracker.onEvent(R.string.event_type_login, R.string.event_name_login_qq);
                authorizePlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.txv_login_by_wechat:
                // WeChat starts its request before the event is logged, the reverse of QQ and
                // Sina. The event is logged even when WeChat is not installed and nothing was
                // sent.
                startWechatLogin();
                EventTracker.onEvent(R.string.event_type_login, R.string.event_name_login_wechat);
                break;
            case R.id.txv_login_by_sina:
                EventTracker.onEvent(R.string.event_type_login, R.string.event_name_login_sina);
                authorizePlatform(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    private void authorizePlatform(SHARE_MEDIA platform) {
        // The loading dialog is shown before OAuth starts and is closed elsewhere, for example by
        // UserLoginHelper.handleLoginResponse when a login answer arrives.
        LoadingDialog.show(getActivity());
        socialController.doOauthVerify(getActivity(), platform, new UserLoginAuthListener(this));
    }

    /**
     * 授权成功后获取平台用户信息
     */
    void onPlatformAuthCompleteIntent(Bundle bundle, SHARE_MEDIA platform) {
        // Runs after OAuth succeeds. The listener receives the auth bundle and the platform along
        // with the fragment.
        socialController.getPlatformInfo(getActivity(), platform, new UserLoginDataListener(this, bundle, platform));
    }

    /**
     * 先取用户信息中的值，没有时取授权信息中的值
     */
    String getAuthValue(String key, Map<String, Object> info, Bundle bundle) {
        // info must not be null. When the key is missing from info and bundle is null, the result
        // is null.
        return UserLoginHelper.readAuthValue(key, info, bundle);
    }

    private void startWechatLogin() {
        // The boolean result is ignored. When WeChat is missing, the helper has already shown a
        // hint and no loading dialog was opened.
        UserLoginHelper.sendWechatAuth(getActivity(), this);
    }

    /**
     * WeChat requests are not acted on here; only responses matter for login.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth response carries a usable code, and the token exchange runs on
        // its own thread to keep network work off the main thread. Any other response, whether an
        // error or a non-auth type, closes the dialog and is shown as a cancellation.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            new Thread(new WechatAccessTokenTask(this, ((SendAuth.Resp) resp).code, getActivity())).start();
        } else {
            LoadingDialog.dismiss();
            ToastUtils.show(R.string.hint_platform_user_oauth_cancel);
        }
    }

    /**
     * 用微信的 token 和 openid 登录
     */
    void loginByWechat(String accessToken, String openId) {
        // The empty strings and the two "3" values are passed as given. Because this fragment is
        // the listener, the answer comes back to onResponse.
        new RequestBuilder().setRequest(new UserLoginParams(openId, "", "", "3", accessToken, "3")).setListener(this).execute();
    }

    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object data, VolleyError error, Object... args) {
        // The helper dismisses the loading dialog and shows the outcome. This screen closes only
        // when a user with a token was saved.
        if (UserLoginHelper.handleLoginResponse(getActivity(), entity)) {
            finish();
        }
    }
}
