/*
 * Stores the night-mode flag in preferences, off by default, and sends ACTION_THEME_CHANGED as a
 * local broadcast on every change so open screens can restyle. applyTheme picks the night or day
 * style from the flag. It has to run before the activity inflates its views for the style to take
 * effect.
 */
package com.bradavia.android.weixin.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 夜间模式开关，切换时以本地广播通知已打开的页面
 */
public final class NightModeHelper {

    /**
     * 日夜间切换的本地广播
     */
    public static final String ACTION_THEME_CHANGED = "ACTION_THEME_CHANGED";

    private static final String KEY_NIGHT_MODE = "IS_NIGHT_MODE";

    private NightModeHelper() {
    }

    public static boolean isNightMode() {
        return PreferenceUtils.getInstance().getBoolean(KEY_NIGHT_MODE, false);
    }

    public static void setNightMode(boolean night) {
        // The flag is saved before the broadcast, so receivers that call isNightMode see the new
        // value. The broadcast is sent even when the value did not change.
        PreferenceUtils.getInstance().putBoolean(KEY_NIGHT_MODE, night);
        LocalBroadcastManager.getInstance(TandyApplication.getContext())
                .sendBroadcast(new Intent(ACTION_THEME_CHANGED));
    }

    /**
     * 按当前模式设置页面主题
     */
    public static void applyTheme(Activity activity) {
        activity.setTheme(isNightMode() ? R.style.TopThemeNight : R.style.TopTheme);
    }
}
