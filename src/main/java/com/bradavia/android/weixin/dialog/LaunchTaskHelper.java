package com.bradavia.android.weixin.dialog;

import android.content.Context;

/**
 * 启动后的后台任务：替身，不做事
 */
public final class LaunchTaskHelper {

    private LaunchTaskHelper() {
    }

    public static void execute(Context context) {
    }
}
