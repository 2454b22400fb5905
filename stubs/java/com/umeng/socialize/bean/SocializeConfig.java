// Stand-in for the UMeng social SDK's SocializeConfig: knows the QQ single-sign-on handler (request code 5658).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private final UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler();

    public UMSsoHandler getSsoHandler(int requestCode) {
        return requestCode == 5658 ? qqSsoHandler : null;
    }
}
