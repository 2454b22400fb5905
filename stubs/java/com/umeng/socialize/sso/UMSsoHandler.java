// Stand-in for the UMeng social SDK's single-sign-on handler base class.
package com.umeng.socialize.sso;

public class UMSsoHandler {

    public void addToSocialSDK() {
    }
}
