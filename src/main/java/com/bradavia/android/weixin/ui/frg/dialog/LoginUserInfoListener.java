/*
 * Turns the user profile returned by a social platform into a server login. On status 200 with a
 * non-empty map, it logs the fields and reads uid, name, avatar, token and gender through the
 * fragment's readUserValue, which also receives the authorization bundle. It stores each value in
 * UserSession, maps gender and platform to codes, and sends a UserLoginParams request whose
 * callback is the fragment. Any other result shows an error hint and hides the loading dialog.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.os.Bundle;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.UserLoginParams;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class LoginUserInfoListener implements SocializeListeners.UMDataListener {
    final DialogUserLoginFragment fragment;
    final Bundle extras;
    final SHARE_MEDIA platformUser;

    LoginUserInfoListener(DialogUserLoginFragment fragment, Bundle bundle, SHARE_MEDIA platform) {
        this.fragment = fragment;
        this.extras = bundle;
        this.platformUser = platform;
    }

    public void onStart() {
    }

    public void onComplete(int status, Map<String, Object> map) {
        if (200 == status && CheckUtils.isNotEmpty(map)) {
            StringBuilder stringBuilder = new StringBuilder();
            // Builds one key=value line per entry, each ending in CRLF, so the whole profile goes
            // to the log as a single message.
            for (String key : map.keySet()) {
                // the access token is not written to the log
                String value = "access_token".equals(key) ? "***" : map.get(key).toString();
                stringBuilder.append(key + "=" + value + "\r\n");
            }
            AppLogger.log(stringBuilder.toString());
            String uid = fragment.readUserValue("uid", map, extras);
            UserSession.setUserId(uid);
            String screenName = fragment.readUserValue("screen_name", map, extras);
            UserSession.setNickname(screenName);
            String avatarUrl = fragment.readUserValue("profile_image_url", map, extras);
            UserSession.setAvatarUrl(avatarUrl);
            String accessToken = fragment.readUserValue("access_token", map, extras);
            UserSession.setAccessToken(accessToken);
            String gender = fragment.readUserValue("gender", map, extras);
            // Normalizes gender to the server codes. 男 or "1" becomes "1", 女 or "0" becomes "2",
            // and anything else, including null, becomes "3"; for example "0" gives "2".
            if ("男".equals(gender) || "1".equals(gender)) {
                gender = "1";
            } else {
                gender = ("女".equals(gender) || "0".equals(gender)) ? "2" : "3";
            }
            UserSession.setGender(gender);
            // Sina logs in as type 2 and every other platform passed here as type 1; the WeChat
            // path uses type 3.
            String loginType = platformUser.equals(SHARE_MEDIA.SINA) ? "2" : "1";
            UserSession.setLoginType(loginType);
            // The session is filled before the login request is built.
            new RequestBuilder().setParams(new UserLoginParams(uid, screenName, avatarUrl, gender, accessToken, loginType)).setCallback(fragment).execute();
            return;
        }
        // A non-200 status or an empty map ends the attempt here.
        ToastUtils.show(R.string.hint_platform_user_info_error);
        LoadingDialog.dismiss();
    }
}
