/*
 * Phone-and-password login screen. onViewCreated finds the two inputs, pre-fills the phone through
 * the base class, and sends five taps to one UserLoginByPhoneClickListener that holds this
 * fragment. login reads both fields, checks them in order and submits a PhoneLoginRequest through
 * the base class's submit. buildArgs packs the phone field for the base class.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.request.api.PhoneLoginRequest;

/**
 * 手机号密码登录
 */
public class UserLoginByPhoneFragment extends UserAccountFragment {

    EditText accountEdit;

    private EditText passwordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_user_login_by_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountEdit = (EditText) view.findViewById(R.id.edt_user_phone);
        passwordEdit = (EditText) view.findViewById(R.id.edt_user_password);
        fillPhone(accountEdit);
        // One listener instance serves all five views. It receives the fragment, so it can reach
        // login and buildArgs, which have package access.
        View.OnClickListener clickListener = new UserLoginByPhoneClickListener(this);
        view.findViewById(R.id.imb_back_login).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_title_login_registered).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_user_login_by_phone).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_user_login_forget).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_user_login_by_sms).setOnClickListener(clickListener);
    }

    Bundle buildArgs() {
        // Passes this screen's phone field to the base buildArgs(EditText), so callers need not
        // know which field holds the number.
        return buildArgs(accountEdit);
    }

    void login() {
        String phone = text(accountEdit);
        String password = text(passwordEdit);
        // A request is submitted only when both checks pass. Because && stops at the first false,
        // an empty phone means the password is never checked and only the phone message is used.
        if (checkInput(phone, "请输入手机号") && checkInput(password, "请输入密码")) {
            submit(new PhoneLoginRequest(phone, password));
        }
    }
}
