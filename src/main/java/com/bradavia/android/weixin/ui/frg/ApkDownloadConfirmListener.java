/*
 * Dialog button handler that passes the list it was built with to the owning fragment's
 * deleteApkFiles.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.DialogInterface;

import java.util.List;

/**
 * 确定监听
 */
class ApkDownloadConfirmListener implements DialogInterface.OnClickListener {
    final ApkDownloadManagerFragment fragment;
    final List                       list;

    ApkDownloadConfirmListener(ApkDownloadManagerFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any dialog button this listener is attached to
        // starts the deletion.
        fragment.deleteApkFiles(list);
    }
}
