/*
 * Process-wide map of channel data held in one lazily created instance; nothing is written to
 * storage, and clear empties the map in place.
 */
package com.bradavia.android.weixin.cache;

import com.tandy.android.fw2.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 本次运行的频道数据内存缓存，退出时清空
 */
public class ChannelDataCache {

    private static ChannelDataCache instance;

    /**
     * The map is final, so all callers of getInstance share one map for the whole process.
     */
    private final Map<String, Object> data = new HashMap<String, Object>();

    private ChannelDataCache() {}

    public static ChannelDataCache getInstance() {
        if (CheckUtils.isNull(instance)) {
            instance = new ChannelDataCache();
        }
        return instance;
    }

    public void clear() {
        data.clear();
    }
}
