/*
 * Builds a phone registration call under qt code 1236 carrying the phone, the SMS code and the
 * chosen password.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号注册
 */
public class RegisterRequest extends BaseQTRequest {

    private String phone;
    private String code;
    private String password;

    public RegisterRequest(String phone, String code, String password) {
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    public int getRequestQT() {
        return 1236;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // The three strings are put in untouched. ResetPasswordRequest uses the same phone, code
        // and password keys and differs only in its qt.
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        return params;
    }
}
