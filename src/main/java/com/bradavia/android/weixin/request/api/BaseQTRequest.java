/*
 * Defines the two hooks every request supplies: its qt code and its parameter map.
 */
package com.bradavia.android.weixin.request.api;

import java.util.Map;

/**
 * 接口请求基类：qt 为请求编号，服务端按它分派
 */
public abstract class BaseQTRequest {

    public abstract int getRequestQT();

    public abstract Map<String, String> getRequestParams();
}
