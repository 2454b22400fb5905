/*
 * Decides whether images and ads load. Off a mobile connection they always load. On one, the
 * stored preference decides, and it defaults to true. isAdEnabled follows the same rule, and
 * setImageLoadEnabled changes only the mobile-network preference.
 */
package com.bradavia.android.weixin.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 图片与广告图的加载开关：移动网络下按设置决定是否加载图片
 */
public final class AdImageHelper {

    private static final String KEY_ENABLE_LOAD_IMAGE = "IS_ENABLE_LOAD_IMAGE";

    private AdImageHelper() {
    }

    /**
     * 非移动网络时总是加载；移动网络时看“移动网络加载图片”设置
     */
    public static boolean isImageLoadEnabled() {
        // The preference is read only when the active network is mobile, because the OR stops once
        // the first part is true.
        return !isMobileNetwork() || PreferenceUtils.getInstance().getBoolean(KEY_ENABLE_LOAD_IMAGE, true);
    }

    public static boolean isAdEnabled() {
        return isImageLoadEnabled();
    }

    /**
     * @param enable 移动网络下是否加载图片
     */
    public static void setImageLoadEnabled(boolean enable) {
        PreferenceUtils.getInstance().putBoolean(KEY_ENABLE_LOAD_IMAGE, enable);
    }

    private static boolean isMobileNetwork() {
        ConnectivityManager manager = (ConnectivityManager) TandyApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or no ConnectivityManager, counts as not mobile, so images load.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
