/*
 * Static steps shared by the login screens. handleLoginResponse turns any login answer into a
 * saved session, a toast and a local broadcast, or into a failure toast. readAuthValue merges
 * profile values with OAuth values. sendWechatAuth opens WeChat authorization and wires the
 * caller's handler to the SDK. The private constructor keeps the class from being instantiated.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.UserLoginInfoRespEntity;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 登录接口（第三方、手机号、短信、注册）返回的统一处理：保存登录用户并通知订阅页刷新；
 * 两个登录界面共用的第三方授权步骤
 */
public final class UserLoginHelper {

    private UserLoginHelper() {
    }

    /**
     * @return 登录成功时为 true，调用者随后关闭登录界面
     */
    public static boolean handleLoginResponse(Activity activity, RespondEntity entity) {
        // Dismissed first so the dialog closes on every outcome, success or failure.
        LoadingDialog.dismiss();
        UserLoginInfoRespEntity user = null;
        // The data is parsed only from a non-null, successful answer. Otherwise user stays null
        // and falls into the failure branch below.
        if (CheckUtils.isNotNull(entity) && entity.isSuccess()) {
            user = JsonHelper.fromJson(entity.getData(), UserLoginInfoRespEntity.class);
        }
        // A user without a token also counts as failure. For example, a successful answer whose
        // data lacks a token shows the server description, or "登录失败" when the answer is null or
        // its description is empty.
        if (CheckUtils.isNull(user) || CheckUtils.isEmpty(user.getToken())) {
            ToastUtils.show(CheckUtils.isNotNull(entity) && CheckUtils.isNotEmpty(entity.getDescription())
                    ? entity.getDescription() : "登录失败");
            return false;
        }
        UserSession.saveLogin(user);
        ToastUtils.show("登录成功");
        if (CheckUtils.isNotNull(activity)) {
            // Sent only when there is an activity to get the LocalBroadcastManager from. The
            // method still returns true without it, since the session is already saved.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_WECHAT_USER_LOGIN"));
        }
        return true;
    }

    /**
     * 先取用户信息中的值，没有时取授权信息中的值
     */
    public static String readAuthValue(String key, Map<String, Object> info, Bundle bundle) {
        // info must not be null. A present value of any type is turned into text, so an Integer 42
        // yields "42".
        Object value = info.get(key);
        if (CheckUtils.isNotNull(value)) {
            return value.toString();
        }
        // Falls back to the bundle's string. With no bundle, or with the key absent from both
        // sources, the result is null.
        return CheckUtils.isNull(bundle) ? null : bundle.getString(key);
    }

    /**
     * 请求微信授权，授权码由微信的应答交给 handler
     *
     * @return 没有安装微信时为 false（已提示）
     */
    public static boolean sendWechatAuth(Activity activity, IWXAPIEventHandler handler) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // Checked before registering and before the loading dialog, so a missing WeChat app leaves
        // no dialog open.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("请先安装微信");
            return false;
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        LoadingDialog.show(activity);
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope, with the state "login" attached to the request.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
        // Passes the activity's current intent to the SDK with handler, so a WeChat result carried
        // by that intent is dispatched to handler's onReq or onResp.
        api.handleIntent(activity.getIntent(), handler);
        return true;
    }
}
