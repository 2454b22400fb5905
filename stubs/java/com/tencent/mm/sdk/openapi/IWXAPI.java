// Stand-in for the WeChat SDK's IWXAPI (old com.tencent.mm.sdk.openapi): there is no WeChat app; a sent request
// is answered at once, and the answer reaches the handler of the next handleIntent call.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
