/*
 * Builds a new HashMap holding only the given channel number under the key "channel", returned as
 * a plain Object.
 */
package com.bradavia.android.weixin.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * StatManager 的初始化参数
 */
public final class StatParamsFactory {

    private StatParamsFactory() {}

    public static Object create(int channel) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("channel", channel);
        return params;
    }
}
