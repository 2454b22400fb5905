package com.bradavia.android.weixin.request;

/**
 * 发现页沿用的请求任务名，与 {@link RequestBuilder} 相同
 */
public class RequestTask extends RequestBuilder {
}
