/*
 * Handles taps on the recommended-search list. It looks up the tapped entry in the fragment's
 * recommendList, opens its target URL, records the click and logs a home recommend-search event.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.widget.AdapterView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.RecommendSearchItemRespEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.dialog.ArticleListUtils;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 点击推荐逻辑封装
 * 
 */
class SearchIndexItemClickListener implements AdapterView.OnItemClickListener {

  final SearchIndexFragment fragment;

  SearchIndexItemClickListener(SearchIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // The list position indexes recommendList directly, so that list must be the adapter's data in
    // the same order. A position past its end throws IndexOutOfBoundsException.
    RecommendSearchItemRespEntity entity = fragment.recommendList.get(position);
    // A null entry is skipped silently: there is no navigation, no click record and no event.
    if (!CheckUtils.isNull(entity)) {
      UrlNavigator.openUrl(fragment.getActivity(), entity.getTargeturl());
      ArticleListUtils.recordClick(entity);
      EventTracker.onEvent(R.string.event_type_home, R.string.event_name_home_recommend_search);
    }

  }

}
