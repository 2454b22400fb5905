/*
 * Despite the name, this is a full request rather than a parameter holder. It maps a third-party
 * account's uid, profile and token onto the login call under qt code 1230.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录（logintype 1 QQ，2 新浪，3 微信）
 */
public class UserLoginParams extends BaseQTRequest {

    private String uid;
    private String nickname;
    private String headUrl;
    private String gender;
    private String token;
    private String loginType;

    public UserLoginParams(String uid, String nickname, String headUrl, String gender, String token, String loginType) {
        this.uid = uid;
        this.nickname = nickname;
        this.headUrl = headUrl;
        this.gender = gender;
        this.token = token;
        this.loginType = loginType;
    }

    @Override
    public int getRequestQT() {
        return 1230;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // The field names differ from the keys: uid goes as thirduid, headUrl as avatarurl, token
        // as thirdtoken and loginType as logintype. All six are Strings and go in unconverted, so
        // nulls stay null.
        params.put("thirduid", uid);
        params.put("nickname", nickname);
        params.put("avatarurl", headUrl);
        params.put("gender", gender);
        params.put("thirdtoken", token);
        params.put("logintype", loginType);
        return params;
    }
}
