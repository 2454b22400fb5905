package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.UserLoginInfoRespEntity;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 * 登录接口（第三方、手机号、短信、注册）返回的统一处理：保存登录用户并通知订阅页刷新
 */
public final class UserLoginHelper {

    private UserLoginHelper() {
    }

    /**
     * @return 登录成功时为 true，调用者随后关闭登录界面
     */
    public static boolean handleLoginResponse(Activity activity, RespondEntity entity) {
        LoadingDialog.dismiss();
        UserLoginInfoRespEntity user = null;
        if (CheckUtils.isNotNull(entity) && entity.isSuccess()) {
            user = JsonHelper.fromJson(entity.getData(), UserLoginInfoRespEntity.class);
        }
        if (CheckUtils.isNull(user) || CheckUtils.isEmpty((Object) user.getToken())) {
            ToastUtils.show(CheckUtils.isNotNull(entity) && CheckUtils.isNotEmpty((Object) entity.getDescription())
                    ? entity.getDescription() : "登录失败");
            return false;
        }
        UserSession.saveLogin(user);
        ToastUtils.show("登录成功");
        if (CheckUtils.isNotNull(activity)) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_WECHAT_USER_LOGIN"));
        }
        return true;
    }
}
