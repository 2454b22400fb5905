// Stand-in for the WeChat SDK's IWXAPIEventHandler: receives the answers to sent requests.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
