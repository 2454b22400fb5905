/*
 * Click handler for the find page. It switches the hot-article ranking tab, opens the weekly
 * special list, or opens search, and logs an analytics event for each ranking and special click.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.dialog.UrlNavigator;

/**
 * OnClickListener点击监听
 */
class FindFragmentClickListener implements View.OnClickListener {
    final FindFragment fragment;

    FindFragmentClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Ranking tabs map to indexes in this order: today 0, most liked 1, most collected 2.
            // switchHotArticleRank receives the index, and the event names follow the same order.
            case R.id.txv_find_hot_article_rank_today:
                // 今日热点
                fragment.switchHotArticleRank(0);
                //--------事件统计，热文排行今日热点------//
                EventTracker.onEvent(R.string.event_type_find,
                        R.string.event_name_find_hot_article_today);
                break;
            case R.id.txv_find_hot_article_rank_up:
                // 点赞最多
                fragment.switchHotArticleRank(1);
                //--------事件统计，热文排行点赞最多------//
                EventTracker.onEvent(R.string.event_type_find,
                        R.string.event_name_find_hot_article_up);
                break;
            case R.id.txv_find_hot_article_rank_collect:
                // 热门收藏
                fragment.switchHotArticleRank(2);
                //--------事件统计，热文排行热门收藏------//
                EventTracker.onEvent(R.string.event_type_find,
                        R.string.event_name_find_hot_article_collect);
                break;
            // Opens ArticleSpeicalListFragment with no arguments, the same screen the grid's
            // special-article item opens.
            case R.id.rel_find_special_weekly:
                // 每周专题
                UrlNavigator.openDetailActivity(fragment.getActivity(),
                        ArticleSpeicalListFragment.class.getName(), null);
                //---事件统计,每周专题更多---//
                EventTracker.onEvent(R.string.event_type_find,
                        R.string.event_name_find_special_weekly_article_more);
                break;
            // The search icon and the search text field both call openSearch, and neither logs an
            // event here.
            case R.id.imb_find_search:
                // 打开搜索
                fragment.openSearch();
                break;
            case R.id.edt_find_search:
                // 打开搜索
                fragment.openSearch();
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }

}
