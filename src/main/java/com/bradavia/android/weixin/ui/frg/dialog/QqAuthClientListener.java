/*
 * Continues a QQ login once the stored QQ authorization has been deleted, whatever status the
 * delete reports. It re-adds the QQ single-sign-on handler from the controller's config to the SDK
 * when one is found, then starts QQ authorization through the fragment.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMQQSsoHandler;

class QqAuthClientListener implements SocializeListeners.SocializeClientListener {
    final LoginClickListener outer;

    QqAuthClientListener(LoginClickListener parent) {
        this.outer = parent;
    }

    public void onStart() {
    }

    public void onComplete(int status, SocializeEntity entity) {
        UMQQSsoHandler qqSsoHandler = (UMQQSsoHandler) outer.fragment.socialController.getConfig().getSsoHandler(5658);
        if (qqSsoHandler != null) {
            qqSsoHandler.addToSocialSDK();
        }
        outer.fragment.authorizePlatform(SHARE_MEDIA.QQ);
    }
}
