/*
 * Supplies the about page's title and text to StaticTextFragment, filling the about label with the
 * app name and the version name that AndroidUtils reports.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.AndroidUtils;

/**
 * 关于我们：应用名称、版本和简介
 */
public class AbountMeFragment extends StaticTextFragment {

    @Override
    int getTitleRes() {
        return R.string.title_about_me;
    }

    @Override
    CharSequence getText() {
        return getString(R.string.label_about_me, getString(R.string.app_name), AndroidUtils.getVersionName());
    }
}
