/*
 * Fills the StaticTextFragment template with the sign-strategy title and its text resource.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.R;

/**
 * 签到规则
 */
public class SignStrategyFragment extends StaticTextFragment {

    @Override
    int getTitleRes() {
        return R.string.title_sign_strategy;
    }

    @Override
    CharSequence getText() {
        return getString(R.string.label_sign_strategy);
    }
}
