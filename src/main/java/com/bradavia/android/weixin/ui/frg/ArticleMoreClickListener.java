/*
 * Handles the "more" tap below the subscribed article list by opening the subscription management
 * page in a detail activity, with a selection index passed in the bundle.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bradavia.android.weixin.dialog.UrlNavigator;

/**
 * 文件描述：订阅文章列表底部“更多”点击监听器，打开订阅管理（热门订阅）
 */
class ArticleMoreClickListener implements View.OnClickListener {

    final MyRssArticleListFragment fragment;
    final Activity activity;

    ArticleMoreClickListener(MyRssArticleListFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Index 1 is sent as the selection. The target page is named by class so the detail
        // activity can create it.
        bundle.putInt("KEY_RSS_SELECTED_POSITION", 1);
        UrlNavigator.openDetailActivity(activity, RssManagetFragment.class.getName(), bundle);
    }
}
