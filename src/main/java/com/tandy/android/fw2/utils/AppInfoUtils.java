/*
 * Returns the running app's version code, looked up through the context held by TandyApplication.
 */
package com.tandy.android.fw2.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 当前应用的版本号
 */
public final class AppInfoUtils {

    private AppInfoUtils() {}

    public static int getVersionCode() {
        // Needs TandyApplication.setContext to have run first.
        Context context = TandyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package lookup fails.
            return 0;
        }
    }
}
