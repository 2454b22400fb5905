/*
 * Exposes the ad library's dialog builder under the app's own name, and AlertDialogBuilder adds
 * nothing to AdDialog.Builder.
 */
package com.bradavia.android.weixin.ui.toast;

import android.content.Context;

import com.android.ads.dialog.AdDialog;

/**
 * 应用的确认对话框，与广告库的对话框同一布局：按钮回调的 which 为所点按钮的 id
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static class AlertDialogBuilder extends AdDialog.Builder {
        public AlertDialogBuilder(Context context) {
            super(context);
        }
    }
}
