/*
 * Thin wrapper over android.util.Log that writes every app message under the single tag "weixin"
 * at info, error or debug level.
 */
package com.bradavia.android.weixin.log;

import android.util.Log;

/**
 * 应用日志，统一标签
 */
public final class AppLogger {

    private static final String TAG = "weixin";

    /**
     * Private constructor, so only the static methods are used.
     */
    private AppLogger() {}

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
