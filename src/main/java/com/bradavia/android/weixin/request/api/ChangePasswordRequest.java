/*
 * Sends request code 1238 with only the password string, stored unchanged under the key
 * "password". No user id is added here.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码（需登录）
 */
public class ChangePasswordRequest extends BaseQTRequest {

    private String password;

    public ChangePasswordRequest(String password) {
        this.password = password;
    }

    @Override
    public int getRequestQT() {
        return 1238;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("password", password);
        return params;
    }
}
