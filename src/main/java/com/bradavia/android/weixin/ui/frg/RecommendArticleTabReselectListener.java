/*
 * When the article page is tapped, simulates a click on the main activity's find tab, so the tap
 * acts like selecting that tab.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.ui.act.MainActivity;
import com.bradavia.android.weixin.ui.toast.ArticleListPageUtil;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 文件描述：页面回调，触发主界面Tab点击
 */
class RecommendArticleTabReselectListener implements ArticleListPageUtil.PageTapCallback {

    final RecommendArticleListFragment fragment;

    RecommendArticleTabReselectListener(RecommendArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageTap() {
        // Skipped when hosted by any other activity or when the tab view is missing.
        if (fragment.getActivity() instanceof MainActivity) {
            View findButtonTab = ((MainActivity) fragment.getActivity()).getFindTab();
            if (!CheckUtils.isNull(findButtonTab)) {
                findButtonTab.performClick();
            }
        }
    }
}
