/*
 * Builds request code 1239 from a phone number, a verification code and a password.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机（需登录）：手机号、验证码和登录密码
 */
public class BindPhoneRequest extends BaseQTRequest {

    private String phone;
    private String code;
    private String password;

    public BindPhoneRequest(String phone, String code, String password) {
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    public int getRequestQT() {
        return 1239;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // All three strings go into the map exactly as given. A null argument becomes a null value
        // rather than an absent key.
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        return params;
    }
}
