/*
 * Grid item handler for the find page. It picks a destination by the icon resource of the clicked
 * item rather than by its position, so each icon always leads to the same place. Each known icon
 * opens a screen and then logs its event; an unknown icon does nothing.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.widget.AdapterView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.dialog.UrlNavigator;

/**
 * AdapterView.OnItemClickListener点击监听
 */
class FindGridItemClickListener implements AdapterView.OnItemClickListener {
    final FindFragment fragment;

    FindGridItemClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The drawable id is the switch key: the hot-rank icon opens FindHotArticleFragment,
        // need-microno opens FindMicroNoNeedFragment, special-article opens
        // ArticleSpeicalListFragment, and app-recommend opens the app recommendation list.
        int currentItemIcon = fragment.gridAdapter.getItemIcon(position);
        switch (currentItemIcon) {
            case R.drawable.ic_find_hot_rank:
                //----------------跳转到热门文章排行---------------//
                UrlNavigator.openDetailActivity(fragment.getActivity(),
                        FindHotArticleFragment.class.getName(), null);
                //---------事件统计,进入热文排行--------//
                EventTracker
                        .onEvent(R.string.event_type_find,
                                R.string.event_name_find_hot_article);
                break;
            case R.drawable.ic_find_need_microno:
                //----------------跳转到需求微号---------------//
                UrlNavigator.openDetailActivity(fragment.getActivity(),
                        FindMicroNoNeedFragment.class.getName(), null);
                //---------事件统计,进入需求微号--------//
                EventTracker
                        .onEvent(R.string.event_type_find,
                                R.string.event_name_find_need);
                break;
            case R.drawable.ic_find_special_article:
                //----------------跳转到专题文章---------------//
                UrlNavigator.openDetailActivity(fragment.getActivity(),
                        ArticleSpeicalListFragment.class.getName(), null);
                //---------事件统计,进入专题文章--------//
                EventTracker
                        .onEvent(R.string.event_type_find,
                                R.string.event_name_find_special_article);
                break;
            // Unlike the other items, this one goes through UrlNavigator.openAppRecommendList
            // instead of opening a detail fragment by class name.
            case R.drawable.ic_find_app_recommend:
                //打开app推荐列表界面
                UrlNavigator.openAppRecommendList(fragment.getActivity(), 0);
                //----------事件统计,进入应用推荐----------//
                EventTracker.onEvent(R.string.event_type_find, R.string.event_name_find_app_recommend);
                break;
            // An item with any other icon opens nothing and logs nothing.
            default:
                break;
        }
    }
}
