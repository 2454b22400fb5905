// Stand-in for the UMeng update SDK's UmengUpdateAgent. No update server is asked: a check answers
// "no update" (status 1) to the listener, later on the main thread as the real check does, unless a
// test has handed it an update with setTestUpdate.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;
    private static boolean updateAutoPopup = true;
    private static UpdateResponse testUpdate;

    /** 仅供测试：下一次检查返回这个更新 */
    public static void setTestUpdate(UpdateResponse response) {
        testUpdate = response;
    }

    public static void update(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateResponse response = testUpdate;
                testUpdate = null;
                if (response != null && updateAutoPopup) {
                    showUpdateDialog(context, response);
                }
                if (updateListener != null) {
                    updateListener.onUpdateReturned(response != null ? 0 : 1, response);
                }
            }
        });
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    /**
     * The listener is ignored in this stub; the real agent calls it when a button of its update
     * dialog is pressed.
     */
    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    /**
     * Ignored too, since nothing is downloaded here, while the real agent reports its download
     * progress to this listener.
     */
    public static void setDownloadListener(UmengDownloadListener listener) {
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(response.updateLog)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    // The callers' obfuscated settings whose meaning they don't show: no-ops.
    public static void a(String value) {
    }

    public static void b(String value) {
    }

    public static void a(int value) {
    }

    public static void b(boolean value) {
    }

    public static void d(boolean value) {
    }

    public static void b(Context context) {
    }
}
