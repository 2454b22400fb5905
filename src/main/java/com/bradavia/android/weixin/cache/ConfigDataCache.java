/*
 * Process-wide map of configuration data held in one lazily created instance; it lives only in
 * memory, and clear empties it in place.
 */
package com.bradavia.android.weixin.cache;

import com.tandy.android.fw2.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 本次运行的配置数据内存缓存，退出时清空
 */
public class ConfigDataCache {

    private static ConfigDataCache instance;

    /**
     * The map is final, so clear never replaces it and all callers share one map.
     */
    private final Map<String, Object> data = new HashMap<String, Object>();

    private ConfigDataCache() {}

    public static ConfigDataCache getInstance() {
        if (CheckUtils.isNull(instance)) {
            instance = new ConfigDataCache();
        }
        return instance;
    }

    public void clear() {
        data.clear();
    }
}
