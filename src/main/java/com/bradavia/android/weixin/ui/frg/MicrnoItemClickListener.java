/*
 * Click handler for a guess-you-like item on the micrno article list: opens that item's article
 * list by its wxuserid and records an event.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.tandy.android.fw2.utils.CheckUtils;

class MicrnoItemClickListener implements View.OnClickListener {
    final MicrnoArticleListFragment fragment;

    MicrnoItemClickListener(MicrnoArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MicrnoItemResEntity item = (MicrnoItemResEntity) v.getTag();
        // 判断数据源是否为空
        if (CheckUtils.isNotNull(item)) {
            UrlNavigator.openMicrnoArticles(fragment.getActivity(), item.getWxuserid());
        }
        EventTracker.onEvent(R.string.event_type_micro_article_list,
                R.string.event_name_micro_detail_guess_you_like);
    }
}
