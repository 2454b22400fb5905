/*
 * Sends a ChangePasswordRequest with the trimmed new password once it is not empty; the result is
 * shown as a toast through showResult instead of the base class's login handling, and the page
 * closes only on success.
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
import com.bradavia.android.weixin.request.api.ChangePasswordRequest;

/**
 * 修改密码（已绑定手机的用户）
 */
public class UserChangePasswordFragment extends UserAccountFragment {

    EditText passwordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_user_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_user_change_password);
        passwordEdit = (EditText) view.findViewById(R.id.edt_user_password);
        // One listener object handles both the back button and the submit button.
        View.OnClickListener clickListener = new UserChangePasswordClickListener(this);
        view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_user_change_psw).setOnClickListener(clickListener);
    }

    void changePassword() {
        String password = text(passwordEdit);
        if (checkInput(password, "请输入新密码")) {
            submit(new ChangePasswordRequest(password));
        }
    }

    @Override
    void onSubmitResponse(RespondEntity entity) {
        showResult(entity);
    }
}
