/*
 * Shows the sign-in result as a dialog. The caller passes the score and the day count in the
 * arguments Bundle under SIGN_SCORE_KEY and SIGN_DAY_KEY. onCreateView inflates the layout without
 * a title bar, onViewCreated copies both numbers into their text views and wires the close button,
 * and onStart makes the window background transparent.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 功能：用户签到回馈对话框
 */
public class DialogUserSignFragment extends DialogFragment {
    public static final String SIGN_SCORE_KEY = "KEY_SIGN_SCORE";
    public static final String SIGN_DAY_KEY = "KEY_SIGN_DAY";

    @Override
    public void onStart() {
        super.onStart();
        setTransparentBackground();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content view is set, and
        // DialogFragment sets that content after onCreateView returns, so this is the last safe
        // point.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_user_sign_done, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindSignInfo(view);
    }

    /**
     * The null check covers a fragment used without a dialog, where getDialog() returns null.
     */
    private void setTransparentBackground() {
        Dialog dialog = getDialog();
        if (!CheckUtils.isNull(dialog)) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void bindSignInfo(View view) {
        Bundle args = getArguments();
        // With no arguments nothing is bound, and the close button gets no listener either.
        if (!CheckUtils.isNull(args)) {
            //初始化关闭按钮事件
            view.findViewById(R.id.btn_dialog_user_sign).setOnClickListener(new DismissClickListener(this));
            // getInt returns 0 for a key that was not supplied, so a missing value shows as 0.
            int signScore = args.getInt(SIGN_SCORE_KEY);
            int signDays = args.getInt(SIGN_DAY_KEY);
            TextView signDaysText = ((TextView) view.findViewById(R.id.txv_dialog_user_sign_days));
            // String.valueOf is needed because setText(int) would treat the number as a string
            // resource id.
            signDaysText.setText(String.valueOf(signDays));
            TextView scoreText = ((TextView) view.findViewById(R.id.txv_dialog_user_sign_score));
            scoreText.setText(String.valueOf(signScore));
        }
    }
}
