// Stand-in for the maker's analytics bootstrap: no statistics service is reachable, so init only keeps the params.
package com.tandy.android.fw2.stat;

/**
 * 统计初始化的替身（stand-in）：不上报，只保存参数
 */
public final class StatManager {

    /**
     * Holds the object from the most recent init call.
     */
    private static Object params;

    private StatManager() {}

    /**
     * Each call replaces the stored object; null is stored as given.
     */
    public static void init(Object params) {
        StatManager.params = params;
    }
}
