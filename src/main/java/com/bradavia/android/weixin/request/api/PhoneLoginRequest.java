/*
 * Builds a phone-and-password login call under qt code 1231.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号密码登录
 */
public class PhoneLoginRequest extends BaseQTRequest {

    private String phone;
    private String password;

    public PhoneLoginRequest(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Override
    public int getRequestQT() {
        return 1231;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("phone", phone);
        // phone and password go into the map exactly as given, with no trimming, hashing or null
        // check here, so a null becomes a null map value.
        params.put("password", password);
        return params;
    }
}
