/*
 * Keeps at most one loading dialog, held in a static field. Each show replaces whatever dialog was
 * up before, and dismiss closes it from anywhere in the app. Errors from showing or closing are
 * only logged.
 */
package com.bradavia.android.weixin.ui.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.log.AppLogger;

/**
 * 全局唯一的加载中对话框，不可取消
 */
public final class LoadingDialog {

    /**
     * Set only after show succeeds, and null whenever no loading dialog is up.
     */
    private static Dialog dialog;

    private LoadingDialog() {
    }

    public static void show(Context context) {
        show(context, context.getString(R.string.label_state_loading));
    }

    public static void show(Activity activity, int textRes) {
        show(activity, activity.getString(textRes));
    }

    /**
     * 已显示时替换为新的对话框
     */
    private static void show(Context context, String text) {
        // The previous dialog is closed first so two loading dialogs never stack.
        dismiss();
        Dialog loading = new Dialog(context, R.style.CustomDialog);
        loading.setContentView(R.layout.dialog_loading);
        ((TextView) loading.findViewById(R.id.txv_loading_text)).setText(text);
        // Back presses and outside taps cannot close it, so only dismiss removes it.
        loading.setCancelable(false);
        try {
            loading.show();
            dialog = loading;
        } catch (RuntimeException ex) {
            AppLogger.log(ex.toString());
        }
    }

    /**
     * 没有显示时什么也不做
     */
    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ex) {
                AppLogger.log(ex.toString());
            }
            // Cleared even when dismiss throws, so the next show starts from an empty state.
            dialog = null;
        }
    }
}
