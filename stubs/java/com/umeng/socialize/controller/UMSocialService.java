// Stand-in for the UMeng social SDK's UMSocialService. No platform is reached: a sign-in hands back the fixed
// test identity of the platform (uid "<platform>-test-uid", token "<platform>-test-token"), which the app then
// logs in with at its (stub) API server. Answers come later on the main thread, as the real ones do.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SocializeConfig getConfig() {
        return config;
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Always reports status 200 without clearing anything, while the real SDK deletes
                // the platform's stored authorization.
                listener.onComplete(200, new SocializeEntity());
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle value = new Bundle();
                value.putString("uid", testUid(platform));
                value.putString("access_token", testToken(platform));
                // Only onComplete is ever called here; the real SDK can also end a sign-in with
                // onError or onCancel.
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("uid", testUid(platform));
                info.put("screen_name", "测试用户" + platform.name());
                info.put("profile_image_url", "");
                info.put("access_token", testToken(platform));
                info.put("gender", "男");
                listener.onComplete(200, info);
            }
        });
    }

    private static String testUid(SHARE_MEDIA platform) {
        return platform.name().toLowerCase() + "-test-uid";
    }

    private static String testToken(SHARE_MEDIA platform) {
        return platform.name().toLowerCase() + "-test-token";
    }
}
