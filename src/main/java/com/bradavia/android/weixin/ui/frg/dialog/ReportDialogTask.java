/*
 * Opens the report dialog over the activity with the CustomDialog style. The user's choice goes to
 * ReportSelectListener, which submits it through this task's fragment.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Activity;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.toast.ReportDialog;

class ReportDialogTask implements Runnable {
    final DialogArticleDetailMoreOperateFragment fragment;
    final Activity activity;

    ReportDialogTask(DialogArticleDetailMoreOperateFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public void run() {
        new ReportDialog(activity, R.style.CustomDialog, new ReportSelectListener(this)).show();
    }
}
