/*
 * Runnable that removes the fragment's current download id from the download manager, then
 * refreshes the list UI and shows a success toast.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.download.ApkDownloadManager;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

/** 删除并刷新任务 */
class DeleteAndRefreshTask implements Runnable {
    final ApkDeleteConfirmListener target;

    DeleteAndRefreshTask(ApkDeleteConfirmListener target) {
        this.target = target;
    }

    @Override
    public void run() {
        ApkDownloadManager.getInstance().remove(target.fragment.downloadId);
        LoadingDialog.dismiss();
        // Selection is cleared before reloading, and the emptiness check below runs after the
        // reload so it sees the refreshed item list.
        target.fragment.clearSelection();
        target.fragment.reloadList();
        // Edit mode is left only when exitEditWhenEmpty is set and the reloaded list is empty.
        if (target.fragment.exitEditWhenEmpty && CheckUtils.isEmpty(target.fragment.adapter.getItemList())) {
            target.fragment.toggleEditMode();
        }
        ToastUtils.show("删除成功");
    }
}
