/*
 * Phone-and-SMS-code login screen. onViewCreated finds the phone and code inputs, pre-fills the
 * phone through the base class, and sends five taps to one UserLoginBySmsClickListener that holds
 * this fragment. requestSmsCode asks the base class for a code for the typed number. login checks
 * phone then code and submits an SmsLoginRequest.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.request.api.SmsLoginRequest;

/**
 * 手机号短信验证码登录
 */
public class UserLoginBySmsFragment extends UserAccountFragment {

    EditText phoneEdit;

    private EditText codeEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_user_login_by_sms, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneEdit = (EditText) view.findViewById(R.id.edt_user_phone);
        codeEdit = (EditText) view.findViewById(R.id.edt_user_code);
        fillPhone(phoneEdit);
        // One listener instance serves all five views. It receives the fragment, so it can reach
        // requestSmsCode, login and buildArgs, which have package access.
        View.OnClickListener clickListener = new UserLoginBySmsClickListener(this);
        view.findViewById(R.id.imb_back_login).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_title_login_registered).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_user_login_by_password).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_user_login_by_sms).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_sms_code).setOnClickListener(clickListener);
    }

    Bundle buildArgs() {
        return buildArgs(phoneEdit);
    }

    void requestSmsCode() {
        // The phone text is read at tap time, so whatever the user last typed is the number used,
        // not the pre-filled value.
        requestSmsCode(text(phoneEdit));
    }

    void login() {
        String phone = text(phoneEdit);
        String code = text(codeEdit);
        // && stops at the first empty field, so with no phone the code is never checked and no
        // request goes out.
        if (checkInput(phone, "请输入手机号") && checkInput(code, "请输入验证码")) {
            submit(new SmsLoginRequest(phone, code));
        }
    }
}
