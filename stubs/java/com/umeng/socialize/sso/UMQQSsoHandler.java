// Stand-in for the UMeng social SDK's QQ single-sign-on handler (there is no QQ app: nothing to set up).
package com.umeng.socialize.sso;

public class UMQQSsoHandler extends UMSsoHandler {
}
