/*
 * openMarketDetail asks the system to show a market details URI for the given package name. When
 * no installed activity handles that URI, it shows a toast instead of letting
 * ActivityNotFoundException escape.
 */
package com.bradavia.android.weixin.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tandy.android.fw2.utils.ToastUtils;

/**
 * 应用启动与退出的钩子（替身，不做事），以及打开应用市场
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static void init() {
    }

    public static void onAppStart(Activity activity) {
    }

    public static void onAppExit() {
    }

    /**
     * 在应用市场打开指定应用的详情
     */
    public static void openMarketDetail(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未找到应用市场");
        }
    }
}
