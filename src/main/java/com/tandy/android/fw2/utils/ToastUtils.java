/*
 * Shows toasts through one shared Toast field and the application context. Each show cancels the
 * previous toast, so rapid calls replace one another instead of queueing.
 */
package com.tandy.android.fw2.utils;

import android.widget.Toast;

import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 全局 Toast：每次显示前取消上一个
 */
public final class ToastUtils {

    /**
     * Holds the toast shown most recently, or null before the first call.
     */
    private static Toast toast;

    private ToastUtils() {}

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // Resolves the text through the TandyApplication context. An unknown id throws
        // Resources.NotFoundException.
        show(TandyApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(TandyApplication.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        // The check skips the cancel on the very first call.
        if (toast != null) {
            toast.cancel();
        }
        // Toast.makeText must run on a thread that has a Looper, normally the main thread.
        toast = Toast.makeText(TandyApplication.getContext(), text, duration);
        toast.show();
    }
}
