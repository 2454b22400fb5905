/*
 * A form with a title box and a URL box that sends a SquareRecommendRequest, prefilled from share
 * extras kept in sharedArguments. The arguments are captured in onCreate and copied into the
 * fields once the views exist. applyArguments can swap in new share data later, clearing the
 * fields before filling them. Submitting needs a non-empty URL and a logged-in user, and a
 * successful response clears both the fields and the stored share data.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.SquareRecommendRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 文章广场-我要推荐：填写（或由分享带入）文章标题与链接并提交
 */
public class SquareRecommendFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Share data still to be shown; it starts as the fragment arguments and is set to null after a
     * successful submit so it is not filled in again.
     */
    private Bundle sharedArguments;
    private EditText titleEdit;
    private EditText urlEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedArguments = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_square_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleEdit = (EditText) view.findViewById(R.id.edt_square_recommend_title);
        urlEdit = (EditText) view.findViewById(R.id.edt_square_recommend_url);
        view.findViewById(R.id.btn_square_recommend_submit).setOnClickListener(this);
        fillSharedContent();
    }

    /**
     * 清空输入
     */
    final void resetState() {
        // titleEdit is null until onViewCreated runs, so calls before the view exists do nothing;
        // urlEdit is set in the same step and is used without its own check.
        if (CheckUtils.isNotNull(titleEdit)) {
            titleEdit.setText("");
            urlEdit.setText("");
        }
    }

    /**
     * 把分享进来的主题、正文填入标题与链接
     */
    final void fillSharedContent() {
        // Before the views exist this returns early; onViewCreated calls it again, so arguments
        // stored earlier still reach the fields.
        if (CheckUtils.isNull(titleEdit) || CheckUtils.isNull(sharedArguments)) {
            return;
        }
        String subject = sharedArguments.getString(Intent.EXTRA_SUBJECT);
        String text = sharedArguments.getString(Intent.EXTRA_TEXT);
        // A missing or empty subject or text leaves that field unchanged, so a share with only
        // text fills just the URL box.
        if (CheckUtils.isNotEmpty(subject)) {
            titleEdit.setText(subject);
        }
        if (CheckUtils.isNotEmpty(text)) {
            urlEdit.setText(text);
        }
    }

    /**
     * 新的分享内容
     */
    final void applyArguments(Bundle arguments) {
        // The bundle is replaced first so fillSharedContent reads the new data; the reset keeps
        // old text out of a field the new share does not supply.
        sharedArguments = arguments;
        resetState();
        fillSharedContent();
    }

    @Override
    public void onClick(View v) {
        // The title may be empty; only the URL is required.
        String title = titleEdit.getText().toString().trim();
        String url = urlEdit.getText().toString().trim();
        if (CheckUtils.isEmpty(url)) {
            ToastHelper.show(getActivity(), getString(R.string.hint_square_recommend_without_url));
            return;
        }
        // When not logged in, login is opened and nothing is sent; the typed text stays in the
        // fields.
        if (!UserSession.isLoggedIn()) {
            UrlNavigator.openLogin(getActivity());
            return;
        }
        // The loading dialog shown here is dismissed in onResponse.
        LoadingDialog.show(getActivity());
        new RequestBuilder().setRequest(new SquareRecommendRequest(title, url)).setListener(this).execute();
    }

    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object data, VolleyError error,
            Object... args) {
        // Dismissed before the ready check so the dialog does not outlive a page that has gone
        // away.
        LoadingDialog.dismiss();
        if (!isFragmentPageReady()) {
            return;
        }
        if (entity.isSuccess()) {
            ToastHelper.show(getActivity(), R.drawable.ic_toast_success, getString(R.string.hint_square_recommend_success));
            // Cleared so that a later onViewCreated, for example after the view is rebuilt, does
            // not refill the fields with the share already sent.
            sharedArguments = null;
            resetState();
        } else {
            // The failure toast text comes from EventTracker.getRespondMessage, given the generic
            // failure string and the response.
            ToastHelper.show(getActivity(), R.drawable.ic_toast_fail,
                    EventTracker.getRespondMessage(getActivity(), R.string.hint_square_recommend_fail, entity));
        }
    }
}
