// Stand-in for the analytics event upload: no statistics service is reachable, so events are only logged.
package com.bradavia.android.weixin.analytics;

import com.bradavia.android.weixin.log.AppLogger;

/**
 * 分类统计事件上报的替身（stand-in）：统计服务不可用，只写日志
 */
public final class TypedEventReporter {

    private TypedEventReporter() {}

    /**
     * Writes the type and value as one debug line, for example "event share=1"; nothing else is
     * done with them.
     */
    public static void report(String type, String value) {
        AppLogger.debug("event " + type + "=" + value);
    }
}
