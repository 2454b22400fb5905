/*
 * Item handler for the special-topic list. It takes the clicked entry from the fragment's
 * specialAdapter and opens that topic's detail by its id.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.widget.AdapterView;

import com.bradavia.android.weixin.entity.resp.ArticleSpecialItemRespEntity;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * OnItemClickListener点击监听
 */
class FindSpecialItemClickListener implements AdapterView.OnItemClickListener {
    final FindFragment fragment;

    FindSpecialItemClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A null adapter, or a null item at that position, means the click is ignored.
        if (!CheckUtils.isNull(fragment.specialAdapter)) {
            // The cast expects every item in specialAdapter to be an ArticleSpecialItemRespEntity;
            // an item of any other type throws a ClassCastException.
            ArticleSpecialItemRespEntity currentItem = (ArticleSpecialItemRespEntity) fragment.specialAdapter
                    .getItem(position);
            if (!CheckUtils.isNull(currentItem)) {
                int specialId = currentItem.getId();
                //跳转到专题详情
                UrlNavigator.openSpecialDetail(fragment.getActivity(), specialId);
            }
        }
    }

}
