/*
 * Handles the delete confirmation dialog. The button whose id is btn_dialog_ok shows a loading
 * dialog and deletes the selected articles; any other button does nothing.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.DialogInterface;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;

/** 我发布的：确认删除所选文章，取消时不做任何事 */
class DeleteDialogClickListener implements DialogInterface.OnClickListener {
    final MyPublishArticleListFragment fragment;

    DeleteDialogClickListener(MyPublishArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == R.id.btn_dialog_ok) {
            // The loading dialog is shown before the delete starts.
            LoadingDialog.show(fragment.getActivity());
            fragment.deleteSelectedArticles();
        }
    }
}
