/*
 * Password-reset screen on the same phone/code/password layout as registration, with its own title
 * and the agreement link hidden. onClick hides the keyboard, then handles back, the SMS code
 * request, or submit. Submit checks phone, code and new password in order and sends a
 * ResetPasswordRequest via submit. The answer comes back through onSubmitResponse, which is
 * overridden here to pass it to showResult.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.api.ResetPasswordRequest;
import com.tandy.android.fw2.utils.AndroidUtils;

/**
 * 忘记密码：用短信验证码设置新密码，成功即登录
 */
public class UserResetPasswordFragment extends UserAccountFragment implements View.OnClickListener {

    EditText phoneEdit;

    EditText codeEdit;

    EditText passwordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_user_phone_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_user_reset_password);
        // Reset has no agreement step. GONE also removes the link's space from the layout.
        view.findViewById(R.id.txv_read_agreement).setVisibility(View.GONE);
        phoneEdit = (EditText) view.findViewById(R.id.edt_user_phone);
        codeEdit = (EditText) view.findViewById(R.id.edt_user_code);
        passwordEdit = (EditText) view.findViewById(R.id.edt_user_password);
        fillPhone(phoneEdit);
        view.findViewById(R.id.imb_back_login).setOnClickListener(this);
        view.findViewById(R.id.txv_sms_code).setOnClickListener(this);
        view.findViewById(R.id.btn_user_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hidden before any action, so the keyboard is down whether the screen closes, a code is
        // requested or the form is sent.
        AndroidUtils.hideSoftInput(phoneEdit);
        switch (v.getId()) {
            case R.id.imb_back_login:
                finish();
                break;
            case R.id.txv_sms_code:
                requestSmsCode(text(phoneEdit));
                break;
            case R.id.btn_user_submit:
                String phone = text(phoneEdit);
                String code = text(codeEdit);
                String password = text(passwordEdit);
                // The third message asks for the new password. && stops at the first empty field,
                // so only that field's message is used.
                if (checkInput(phone, "请输入手机号") && checkInput(code, "请输入验证码") && checkInput(password, "请输入新密码")) {
                    submit(new ResetPasswordRequest(phone, code, password));
                }
                break;
            default:
                break;
        }
    }

    @Override
    void onSubmitResponse(RespondEntity entity) {
        showResult(entity);
    }
}
