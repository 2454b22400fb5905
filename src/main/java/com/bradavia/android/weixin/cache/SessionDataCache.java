/*
 * Holds session data in one lazily created instance. persist serialises the whole map to JSON and
 * stores it in preferences under SESSION_DATA, replacing any earlier value.
 */
package com.bradavia.android.weixin.cache;

import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话数据，退出时写入应用配置（SESSION_DATA）
 */
public class SessionDataCache {

    private static SessionDataCache instance;

    private final Map<String, Object> data = new HashMap<String, Object>();

    private SessionDataCache() {}

    public static SessionDataCache getInstance() {
        if (CheckUtils.isNull(instance)) {
            instance = new SessionDataCache();
        }
        return instance;
    }

    public void persist() {
        // Nothing in this class reads SESSION_DATA back, so the map starts empty in each process.
        PreferenceUtils.getInstance().putString("SESSION_DATA", JsonHelper.toJson(data));
    }
}
