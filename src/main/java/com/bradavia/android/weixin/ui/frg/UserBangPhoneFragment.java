/*
 * First binding step: checks the phone number, asks for an sms code, then opens the second step
 * with the phone in its arguments and closes itself.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;

/**
 * 绑定手机第一步：输入手机号，发送验证码
 */
public class UserBangPhoneFragment extends UserAccountFragment {

    EditText phoneEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_user_bang_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneEdit = (EditText) view.findViewById(R.id.edt_user_phone);
        View.OnClickListener clickListener = new UserBangPhoneClickListener(this);
        view.findViewById(R.id.imb_back_login).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_user_registered_next).setOnClickListener(clickListener);
    }

    void goToNextStep() {
        String phone = text(phoneEdit);
        if (checkInput(phone, "请输入手机号")) {
            requestSmsCode(phone);
            // buildArgs puts the phone under KEY_PHONE, where the second step reads it; the code
            // request is already sent before this page finishes.
            UrlNavigator.openLoginActivity(getActivity(), UserBandSecondFragment.class.getName(), buildArgs(phoneEdit));
            finish();
        }
    }
}
