/*
 * Reads the running app's version name through the context held by TandyApplication, and hides the
 * soft keyboard for a given view.
 */
package com.tandy.android.fw2.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 版本名与软键盘
 */
public final class AndroidUtils {

    private AndroidUtils() {}

    public static String getVersionName() {
        // TandyApplication.setContext must have run first; otherwise this context is null and the
        // next line throws.
        Context context = TandyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty string instead of an exception when the package lookup fails.
            return "";
        }
    }

    public static void hideSoftInput(View view) {
        // Uses the view's own context, so this method does not depend on TandyApplication being
        // set up.
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
