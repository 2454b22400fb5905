package com.bradavia.android.weixin.dialog;

import android.app.Activity;

/**
 * 首页启动时的任务：替身，不做事
 */
public final class MainLaunchHelper {

    private MainLaunchHelper() {
    }

    public static void execute(Activity activity) {
    }
}
