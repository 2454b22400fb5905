/*
 * Forwards clicks on the add button of the recommended accounts list to the fragment's onAddClick.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;

/**
 * 文件描述：添加按钮点击监听器
 */
class RecommendRssAddClickListener implements View.OnClickListener {

    final RecommendRssMicrnoListFragment fragment;

    RecommendRssAddClickListener(RecommendRssMicrnoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inc_recommend_rss_add:
                fragment.onAddClick();
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
