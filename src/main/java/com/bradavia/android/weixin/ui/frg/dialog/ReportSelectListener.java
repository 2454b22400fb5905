/*
 * Handles a chosen report type and reason by asking the article-detail fragment to submit it. The
 * success toast is shown as soon as that call returns, without waiting for any submission result.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.toast.ReportDialog;
import com.bradavia.android.weixin.ui.toast.ToastHelper;

class ReportSelectListener implements ReportDialog.OnReportSelectedListener {
    final ReportDialogTask outer;

    ReportSelectListener(ReportDialogTask parent) {
        this.outer = parent;
    }

    public void onReportSelected(int type, String reason) {
        outer.fragment.submitReport(type, reason);
        ToastHelper.show(outer.activity, R.drawable.ic_toast_success, R.string.hint_report_success);
    }
}
