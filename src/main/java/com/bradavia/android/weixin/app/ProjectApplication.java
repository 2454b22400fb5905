/*
 * Runs app-wide setup when the process starts and exposes the running application and the current
 * login user statically. onCreate stores the instance first, gives the framework its context, and
 * loads the favorite and read id caches. It then applies a saved API host override when one is
 * stored, and initializes the ad manager last.
 */
package com.bradavia.android.weixin.app;

import android.app.Application;

import com.android.ads.AdManager;
import com.bradavia.android.weixin.cache.FavoriteIdCache;
import com.bradavia.android.weixin.cache.ReadIdCache;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.resp.UserLoginInfoRespEntity;
import com.bradavia.android.weixin.request.UserSession;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 应用入口：设置框架的 Context，载入缓存，测试页保存的接口地址优先于默认地址
 */
public class ProjectApplication extends Application {

    /**
     * Null until onCreate runs, so the static getters return null before then.
     */
    private static ProjectApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TandyApplication.setContext(this);
        FavoriteIdCache.getInstance().load(this);
        ReadIdCache.getInstance().load(this);
        String testHost = PreferenceUtils.getInstance().getString("TEST_HOST", "");
        if (testHost.length() > 0) {
            ProjectConstants.Url.setAPI_HOST(testHost);
        }
        AdManager.getInstance().init(this);
    }

    public static ProjectApplication getInstance() {
        return instance;
    }

    public static ProjectApplication getContext() {
        return getInstance();
    }

    public static ProjectApplication getAppContext() {
        return getInstance();
    }

    /**
     * 当前登录用户，未登录时为 null
     */
    public static UserLoginInfoRespEntity getLoginUser() {
        if (!UserSession.isLoggedIn()) {
            return null;
        }
        // A new entity is built on each call, holding only the session's user id and token.
        UserLoginInfoRespEntity user = new UserLoginInfoRespEntity();
        user.setUid(UserSession.getUserId());
        user.setToken(UserSession.getUserToken());
        return user;
    }
}
