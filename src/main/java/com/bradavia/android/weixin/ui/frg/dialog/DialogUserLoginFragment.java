/*
 * Login dialog offering phone login, phone registration, and QQ, WeChat and Weibo sign-in, with
 * every button handled by one LoginClickListener. QQ and Weibo use the social service's OAuth, and
 * its listener then requests the platform profile. WeChat sends an auth request and gets the code
 * back in onResp. The code is exchanged for a token, and the profile is fetched, on background
 * threads. The login result arrives in onResponse, which closes the dialog once UserLoginHelper
 * accepts it.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.ui.frg.UserLoginHelper;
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
 * 登录对话框：手机号登录、注册、QQ、微信、新浪微博登录
 */
public class DialogUserLoginFragment extends DialogFragment implements RequestBuilder.ResponseListener, IWXAPIEventHandler {

    /** 第三方登录（QQ、新浪） */
    final UMSocialService socialController = UMServiceFactory.getUMSocialService("com.umeng.login");

    /** 已发出微信授权，等待授权码 */
    boolean isWechatLogin = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed here because window features must be requested before the
        // dialog receives its content view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_user_login, container, false);
        // One listener instance serves all six buttons and tells them apart by view id.
        View.OnClickListener clickListener = new LoginClickListener(this);
        view.findViewById(R.id.btn_user_login_by_phone).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_user_registered_by_phone).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_login_by_QQ).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_login_by_wechat).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_login_by_sina).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_user_login_cancel).setOnClickListener(clickListener);
        return view;
    }

    /**
     * 第三方平台授权
     */
    void authorizePlatform(SHARE_MEDIA platform) {
        // The loading dialog goes up before the OAuth call, and later steps of the flow must take
        // it down, as onResp does when a WeChat login fails.
        LoadingDialog.show(getActivity());
        socialController.doOauthVerify(getActivity(), platform, new LoginAuthListener(this));
    }

    /**
     * 授权成功后获取平台用户信息
     */
    void requestPlatformUserInfo(Bundle bundle, SHARE_MEDIA platform) {
        // The authorization bundle travels with the listener so readUserValue can fall back to it
        // for keys missing from the profile.
        socialController.getPlatformInfo(getActivity(), platform, new LoginUserInfoListener(this, bundle, platform));
    }

    /**
     * 先取用户信息中的值，没有时取授权信息中的值
     */
    String readUserValue(String key, Map<String, Object> map, Bundle bundle) {
        return UserLoginHelper.readAuthValue(key, map, bundle);
    }

    /**
     * 微信授权：授权码由微信的应答带回
     */
    void startWechatLogin() {
        // When the auth request cannot be sent, the pending flag is cleared so a stray response is
        // not taken as this login.
        if (!UserLoginHelper.sendWechatAuth(getActivity(), this)) {
            isWechatLogin = false;
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses are ignored unless a WeChat login is pending. The flag is cleared before
        // anything else, so only the first response after a request is handled.
        if (!isWechatLogin) {
            return;
        }
        isWechatLogin = false;
        // Only a successful SendAuth response carries a usable code. Any other response type or
        // error code, a user cancel included, ends with the loading dialog closed and the cancel
        // hint shown.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The token exchange runs on a new thread and receives the activity captured at this
            // moment.
            new Thread(new WechatTokenTask(this, ((SendAuth.Resp) resp).code, getActivity())).start();
        } else {
            LoadingDialog.dismiss();
            ToastUtils.show(R.string.hint_platform_user_oauth_cancel);
        }
    }

    /**
     * 用微信的 token 和 openid 获取用户信息并登录
     */
    void requestWechatUserInfo(String accessToken, String openId) {
        // Like the token exchange, the profile request runs on its own thread instead of the main
        // thread.
        new Thread(new WechatUserInfoTask(this, accessToken, openId, getActivity())).start();
    }

    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object data, VolleyError error, Object... args) {
        // When the helper returns false the dialog stays open, so the user can try again or pick
        // another method.
        if (UserLoginHelper.handleLoginResponse(getActivity(), entity)) {
            dismissAllowingStateLoss();
        }
    }
}
