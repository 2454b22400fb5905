/*
 * Dialog that lets the user pick a report reason from a radio group and passes the reason's number
 * and text to an OnReportSelectedListener. Submit turns the checked button into both values,
 * letting the free text typed for "other" replace the label. Cancel just closes the dialog.
 */
package com.bradavia.android.weixin.ui.toast;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bradavia.android.weixin.R;

/**
 * 举报理由选择：1 色情，2 谣言，3 广告，4 其他（自填理由）
 */
public class ReportDialog extends Dialog {

    private final OnReportSelectedListener listener;

    public ReportDialog(Activity activity, int themeRes, OnReportSelectedListener listener) {
        super(activity, themeRes);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        ReportClickListener clickListener = new ReportClickListener(this);
        findViewById(R.id.btn_report_submit).setOnClickListener(clickListener);
        findViewById(R.id.btn_report_cancel).setOnClickListener(clickListener);
    }

    void submit() {
        RadioGroup group = (RadioGroup) findViewById(R.id.rgp_report_reason);
        int checkedId = group.getCheckedRadioButtonId();
        // With nothing checked, submit returns and the dialog stays open.
        if (checkedId == View.NO_ID) {
            return;
        }
        // The type is the checked button's 1-based position among the group's children. For
        // example, the third child has index 2 and gives type 3. This needs the buttons to be
        // direct children of the group, in display order.
        int type = group.indexOfChild(findViewById(checkedId)) + 1;
        String reason = ((RadioButton) findViewById(checkedId)).getText().toString();
        // For the "other" button, the typed text replaces the button label only when it is
        // non-blank after trimming. Otherwise the label is sent.
        if (checkedId == R.id.rdb_report_other) {
            String text = ((EditText) findViewById(R.id.edt_report_reason)).getText().toString().trim();
            if (text.length() > 0) {
                reason = text;
            }
        }
        // The dialog is closed before the listener is called.
        dismiss();
        if (listener != null) {
            listener.onReportSelected(type, reason);
        }
    }

    /**
     * 选定举报理由
     */
    public interface OnReportSelectedListener {
        void onReportSelected(int type, String reason);
    }

    /**
     * Any click other than submit, which in practice is cancel, just dismisses the dialog.
     */
    private static class ReportClickListener implements View.OnClickListener {
        private final ReportDialog dialog;

        ReportClickListener(ReportDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_report_submit) {
                dialog.submit();
            } else {
                dialog.dismiss();
            }
        }
    }
}
