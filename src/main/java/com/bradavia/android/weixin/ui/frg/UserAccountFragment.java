/*
 * Shared base for the phone-account screens. Subclasses read trimmed input with text, validate it
 * with checkInput, then call requestSmsCode or submit, and this class is the listener for both
 * kinds of request. The sms request is tagged with ARG_SMS, so onResponse can tell it apart and
 * only toast its outcome. Every other response goes to onSubmitResponse, which defaults to login
 * handling and can be overridden, as with showResult.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.BaseQTRequest;
import com.bradavia.android.weixin.request.api.SmsCodeRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 * 手机号账号页面（手机号登录、短信登录、注册、找回密码、绑定手机、修改密码）的公共部分：
 * 输入读取、发送验证码、提交请求和登录结果处理
 */
abstract class UserAccountFragment extends BaseFragment {

    /** 手机号参数 */
    static final String KEY_PHONE = "KEY_PHONE";

    /**
     * Tag passed through setArgs and matched in onResponse; any response without it counts as a
     * submit.
     */
    private static final String ARG_SMS = "sms";

    /**
     * 传给下一个页面的参数：已输入的手机号
     */
    Bundle buildArgs(EditText phoneEdit) {
        Bundle args = new Bundle();
        // Stores the trimmed text, which fillPhone on the next page reads back under the same key.
        args.putString(KEY_PHONE, text(phoneEdit));
        return args;
    }

    /**
     * 用上一页带来的手机号填充输入框
     */
    void fillPhone(EditText phoneEdit) {
        Bundle args = getArguments();
        // Missing arguments or an empty phone leave the field as it is.
        if (CheckUtils.isNotNull(args) && CheckUtils.isNotEmpty(args.getString(KEY_PHONE))) {
            phoneEdit.setText(args.getString(KEY_PHONE));
        }
    }

    /**
     * Trimmed, so input made only of spaces counts as empty in checkInput.
     */
    static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * 输入为空时提示并返回 false
     */
    static boolean checkInput(String value, String hint) {
        if (CheckUtils.isEmpty(value)) {
            ToastUtils.show(hint);
            return false;
        }
        return true;
    }

    final void requestSmsCode(String phone) {
        if (checkInput(phone, "请输入手机号")) {
            // No loading dialog here, unlike submit; the sms reply only produces a toast.
            new RequestBuilder().setRequest(new SmsCodeRequest(phone)).setArgs(ARG_SMS).setListener(this).execute();
        }
    }

    final void submit(BaseQTRequest request) {
        LoadingDialog.show(getActivity());
        new RequestBuilder().setRequest(request).setListener(this).execute();
    }

    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object data, VolleyError error, Object... args) {
        // The length check comes first, so a response with no args takes the submit path instead
        // of failing on args[0].
        if (args.length > 0 && ARG_SMS.equals(args[0])) {
            ToastUtils.show(entity.isSuccess() ? "验证码已发送" : entity.getDescription());
            return;
        }
        onSubmitResponse(entity);
    }

    /**
     * 提交结果：默认为登录结果，成功后关闭页面
     */
    void onSubmitResponse(RespondEntity entity) {
        // Only a successful login result closes the page.
        if (UserLoginHelper.handleLoginResponse(getActivity(), entity)) {
            finish();
        }
    }

    /**
     * 只提示结果的提交（找回密码、修改密码），成功后关闭页面
     */
    final void showResult(RespondEntity entity) {
        // Dismisses the dialog that submit showed, then shows the server description whether or
        // not the request succeeded.
        LoadingDialog.dismiss();
        ToastUtils.show(entity.getDescription());
        if (entity.isSuccess()) {
            finish();
        }
    }
}
