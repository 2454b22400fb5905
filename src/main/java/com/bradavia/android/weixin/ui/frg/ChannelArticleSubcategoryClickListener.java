/*
 * Subcategory item handler that looks up the clicked position directly in the fragment's
 * subcategories list and opens that entry's jnoperateurl through UrlNavigator.openUrl, so the
 * adapter's positions must line up with that list.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.adapter.SubcategoryAdapter;
import com.bradavia.android.weixin.dialog.UrlNavigator;

/**
 * 子分类点击跳转
 */
class ChannelArticleSubcategoryClickListener implements SubcategoryAdapter.SubcategoryItemClickListener {
    final ChannelArticleListFragment fragment;

    ChannelArticleSubcategoryClickListener(ChannelArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // 跳转
        UrlNavigator.openUrl(
                fragment.getActivity(),
                fragment.subcategories.get(position)
                        .getJnoperateurl());
    }
}
