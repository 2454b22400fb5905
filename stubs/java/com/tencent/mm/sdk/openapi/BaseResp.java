// Stand-in for the WeChat SDK's BaseResp: the WeChat app's answer (errCode 0 = ERR_OK).
package com.tencent.mm.sdk.openapi;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String transaction;
}
