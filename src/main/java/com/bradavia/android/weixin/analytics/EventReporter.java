// Stand-in for the analytics event upload: no statistics service is reachable, so events are only logged.
package com.bradavia.android.weixin.analytics;

import android.content.Context;

import com.bradavia.android.weixin.log.AppLogger;

/**
 * 统计事件上报的替身（stand-in）：统计服务不可用，只写日志
 */
public final class EventReporter {

    private EventReporter() {}

    /**
     * Writes the event name and value as one debug line, for example "event share=1"; the context
     * argument is not used.
     */
    public static void report(Context context, String event, String value) {
        AppLogger.debug("event " + event + "=" + value);
    }
}
