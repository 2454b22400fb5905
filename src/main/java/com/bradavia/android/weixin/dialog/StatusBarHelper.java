/*
 * Reports whether the running Android version is API 23 or newer, the level this code treats as
 * supporting dark status bar icons.
 */
package com.bradavia.android.weixin.dialog;

import android.os.Build;

/**
 * 状态栏
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * 是否支持浅色状态栏（深色图标）
     */
    public static boolean isLightStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
