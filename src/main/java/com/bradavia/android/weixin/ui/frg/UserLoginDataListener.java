/*
 * Second step of third-party login. After authorization it receives the platform's user info and
 * copies the uid, nickname, avatar URL, token, a coded gender and a login type into UserSession.
 * It then sends UserLoginParams with the same values, bound to the fragment. Each value comes from
 * the fragment's getAuthValue, which is given both the info map and the auth bundle.
 */
package com.bradavia.android.weixin.ui.frg;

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
import java.util.Set;

/**
 * 获取用户信息数据
 * 
 */

class UserLoginDataListener implements SocializeListeners.UMDataListener {

  final UserLoginFragment fragment;
  final Bundle bundle;
  final SHARE_MEDIA platform;

  UserLoginDataListener(UserLoginFragment fragment, Bundle bundle, SHARE_MEDIA platform) {
    this.fragment = fragment;
    this.bundle = bundle;
    this.platform = platform;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onComplete(int status, Map<String, Object> info) {
    // Only status 200 with a non-empty map proceeds. Anything else shows the error hint and closes
    // the loading dialog, and nothing is written to UserSession.
    if (200 == status && CheckUtils.isNotEmpty(info)) {
      StringBuilder sb = new StringBuilder();
      Set<String> keys = info.keySet();
      for (String key : keys) {
        // Each value must be non-null, since toString() is called on it. The access token is not
        // written to the log.
        sb.append(key + "=" + ("access_token".equals(key) ? "***" : info.get(key).toString()) + "\r\n");
      }
      AppLogger.debug(sb.toString());
      // Each UserSession setter runs before the request is sent, so the session holds these values
      // even if the server login later fails.
      String uid = this.fragment.getAuthValue("uid", info, this.bundle);
      UserSession.setUid(uid);
      String nickname =
          this.fragment.getAuthValue("screen_name", info, this.bundle);
      UserSession.setNickname(nickname);
      String headUrl =
          this.fragment.getAuthValue("profile_image_url", info, this.bundle);
      UserSession.setHeadUrl(headUrl);
      String token = this.fragment.getAuthValue("access_token", info, this.bundle);
      UserSession.setAccessToken(token);

      String tempGender = this.fragment.getAuthValue("gender", info, this.bundle);
      String gender;
      // Gender is coded "1" for 男 or "1", "2" for 女 or "0", and "3" for anything else, including
      // null. For example, "0" becomes "2".
      if ("男".equals(tempGender) || "1".equals(tempGender)) {
        gender = "1";
      } else if ("女".equals(tempGender) || "0".equals(tempGender)) {
        gender = "2";
      }else{
        gender = "3";
      }
      UserSession.setGender(gender);

      String loginType;
      // SINA maps to login type "2", and every other platform maps to "1".
      if (this.platform.equals(SHARE_MEDIA.SINA)) {
        loginType = "2";
      } else {
        loginType = "1";
      }
      UserSession.setLoginType(loginType);
      // The request is bound to the fragment. This listener does not dismiss the loading dialog on
      // this path.
      new RequestBuilder().setRequest(
          new UserLoginParams(uid, nickname, headUrl, gender, token, loginType)).bind(
          this.fragment).execute();
    } else {
      ToastUtils.show(R.string.hint_platform_user_info_error);
      LoadingDialog.dismiss();
    }

  }



}
