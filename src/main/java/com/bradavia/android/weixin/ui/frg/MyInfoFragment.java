/*
 * The home "mine" page: six entries open login, my articles, my comments, messages, points and
 * settings through one click handler. The login entry's text and enabled state follow UserSession
 * and are refreshed on resume and whenever the fragment is shown again, so logging in elsewhere is
 * reflected when the user returns.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.ui.base.BaseFragment;

/**
 * 首页“我的”：登录、我的文章、我的评论、消息、我的积分、设置
 */
public class MyInfoFragment extends BaseFragment implements View.OnClickListener {

    private TextView loginView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_my_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginView = (TextView) view.findViewById(R.id.txv_my_login);
        loginView.setOnClickListener(this);
        view.findViewById(R.id.txv_my_article).setOnClickListener(this);
        view.findViewById(R.id.txv_my_comment).setOnClickListener(this);
        view.findViewById(R.id.txv_my_message).setOnClickListener(this);
        view.findViewById(R.id.txv_my_integral).setOnClickListener(this);
        view.findViewById(R.id.txv_my_setting).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on resume, for example after returning from the login screen.
        updateLoginView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown again after hide does not trigger onResume, so the login state is refreshed
        // here as well.
        if (!hidden) {
            updateLoginView();
        }
    }

    private void updateLoginView() {
        // onHiddenChanged can arrive before onViewCreated has set loginView, so a null view is
        // skipped.
        if (loginView != null) {
            loginView.setText(UserSession.isLoggedIn() ? R.string.label_my_logged_in : R.string.label_my_login);
            // When logged in the entry is disabled, so its click case only runs while logged out.
            loginView.setEnabled(!UserSession.isLoggedIn());
        }
    }

    @Override
    public void onClick(View v) {
        Context context = getActivity();
        switch (v.getId()) {
            case R.id.txv_my_login:
                UrlNavigator.openLogin(context);
                break;
            case R.id.txv_my_article:
                UrlNavigator.openDetailActivity(context, MyArticleContainerFragment.class.getName(), null);
                break;
            case R.id.txv_my_comment:
                // Comments open only when logged in and otherwise go to login; articles, messages
                // and settings open here without a check.
                if (UserSession.isLoggedIn()) {
                    UrlNavigator.openMyComments(context);
                } else {
                    UrlNavigator.openLogin(context);
                }
                break;
            case R.id.txv_my_message:
                UrlNavigator.openDetailActivity(context, SystemMsgListFragment.class.getName(), null);
                break;
            case R.id.txv_my_integral:
                UrlNavigator.openIntegralTaskCenter(context);
                break;
            case R.id.txv_my_setting:
                UrlNavigator.openDetailActivity(context, SettingFragment.class.getName(), null);
                break;
            default:
                break;
        }
    }
}
