/*
 * When the delete dialog is confirmed, shows a loading dialog and then posts a
 * DeleteAndRefreshTask that receives this listener and, through it, the fragment.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.DialogInterface;
import android.os.Handler;

import com.bradavia.android.weixin.ui.toast.LoadingDialog;

/**
 * 确认删除一个下载任务（fragment.downloadId）
 */
class ApkDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ApkDownloadManagerFragment fragment;

    ApkDeleteConfirmListener(ApkDownloadManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoadingDialog.show(fragment.getActivity());
        // A new Handler binds to the looper of the calling thread, so the task runs on that thread
        // after this click callback has returned.
        new Handler().post(new DeleteAndRefreshTask(this));
    }
}
