/*
 * Builds a login by phone and SMS code under qt code 1235, the code-based alternative to the
 * password login in PhoneLoginRequest.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码登录
 */
public class SmsLoginRequest extends BaseQTRequest {

    private String phone;
    private String code;

    public SmsLoginRequest(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    @Override
    public int getRequestQT() {
        return 1235;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("phone", phone);
        // code is sent as given, with no length or format check.
        params.put("code", code);
        return params;
    }
}
