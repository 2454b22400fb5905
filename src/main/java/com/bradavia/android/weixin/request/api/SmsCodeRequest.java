/*
 * Asks the server, under qt code 1234, to send an SMS code to the given phone. The requests here
 * that take a code parameter are SmsLoginRequest, RegisterRequest and ResetPasswordRequest.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送短信验证码
 */
public class SmsCodeRequest extends BaseQTRequest {

    private String phone;

    public SmsCodeRequest(String phone) {
        this.phone = phone;
    }

    @Override
    public int getRequestQT() {
        return 1234;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("phone", phone);
        return params;
    }
}
