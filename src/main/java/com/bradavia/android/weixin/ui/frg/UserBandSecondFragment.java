/*
 * Second binding step: takes the phone passed under KEY_PHONE, lets the user request another code
 * for it, and submits phone, code and password as a BindPhoneRequest. The response goes through
 * the base class's default login handling, so the page closes only when that handling reports
 * success.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.request.api.BindPhoneRequest;

/**
 * 绑定手机第二步：验证码和登录密码，绑定后可用手机号登录
 */
public class UserBandSecondFragment extends UserAccountFragment {

    EditText codeEdit;

    private EditText passwordEdit;

    private String phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_user_band_second, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments phone is the empty string, so both resending and submitting stop at
        // the phone check.
        phone = getArguments() == null ? "" : getArguments().getString(KEY_PHONE);
        codeEdit = (EditText) view.findViewById(R.id.edt_user_code);
        passwordEdit = (EditText) view.findViewById(R.id.edt_user_password);
        View.OnClickListener clickListener = new UserBandSecondClickListener(this);
        view.findViewById(R.id.imb_back_login).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_verification_code).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_password_submit).setOnClickListener(clickListener);
    }

    void sendVerificationCode() {
        requestSmsCode(phone);
    }

    void submitPassword() {
        String code = text(codeEdit);
        String password = text(passwordEdit);
        // The checks run left to right and stop at the first empty value, so only one toast
        // appears.
        if (checkInput(phone, "请输入手机号") && checkInput(code, "请输入验证码") && checkInput(password, "请输入密码")) {
            submit(new BindPhoneRequest(phone, code, password));
        }
    }
}
