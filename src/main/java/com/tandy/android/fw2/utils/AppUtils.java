/*
 * Checks whether a given package is installed and starts its launcher entry. Both go through the
 * package manager of the context the caller passes in.
 */
package com.tandy.android.fw2.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 已安装应用的查询与启动
 */
public final class AppUtils {

    private AppUtils() {}

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            // Reached only if getPackageInfo did not throw, meaning the package was found.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that has no launcher activity, or is not installed, gives a null intent. In
        // that case nothing is started and no error is reported.
        if (intent == null) {
            return;
        }
        // Starting an activity from a context that is not an Activity, such as an application
        // context, requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
