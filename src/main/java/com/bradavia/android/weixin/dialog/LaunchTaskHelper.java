/*
 * Runs the post-launch work, which is only the installed-app report through ReportHelper.
 */
package com.bradavia.android.weixin.dialog;

import android.content.Context;

/**
 * 启动后的后台任务：上报已安装的应用（只报一次）
 */
public final class LaunchTaskHelper {

    private LaunchTaskHelper() {
    }

    public static void execute(Context context) {
        ReportHelper.reportInstalledAppsOnce(context);
    }
}
