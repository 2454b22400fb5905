/*
 * Offers a launch-time hook taking an activity; showIfNeeded has an empty body, so calling it has
 * no effect.
 */
package com.bradavia.android.weixin.ui.dialog;

import android.app.Activity;

/**
 * 启动时的提示对话框（如评分邀请）：替身，不显示任何对话框
 */
public final class LaunchDialogHelper {

    private LaunchDialogHelper() {
    }

    public static void showIfNeeded(Activity activity) {
    }
}
