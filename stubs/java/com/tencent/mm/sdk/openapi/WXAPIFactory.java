// Stand-in for the WeChat SDK's WXAPIFactory. Its IWXAPI plays the WeChat app: a share succeeds, and a sign-in
// (SendAuth.Req) is answered with the fixed test authorization code TEST_AUTH_CODE, which the app then exchanges
// for a token at the (stub) OAuth server.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

    public static final String TEST_AUTH_CODE = "wx-test-code";

    /** 微信对最近一次请求的应答，由下一次 handleIntent 交给处理者 */
    private static BaseResp pendingResp;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true in this stub, while the real SDK checks whether the WeChat app is
                // installed.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                BaseResp resp = new BaseResp();
                if (req instanceof SendAuth.Req) {
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.code = TEST_AUTH_CODE;
                    authResp.state = ((SendAuth.Req) req).state;
                    resp = authResp;
                }
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.transaction = req.transaction;
                pendingResp = resp;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // The intent is not read here: the real SDK takes the answer from the intent
                // WeChat sends back, while this stub hands over the one stored by the last
                // sendReq.
                BaseResp resp = pendingResp;
                pendingResp = null;
                if (resp == null) {
                    return false;
                }
                handler.onResp(resp);
                return true;
            }
        };
    }
}
