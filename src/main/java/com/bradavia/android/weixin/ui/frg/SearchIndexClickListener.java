/*
 * Dispatches clicks on the search page's buttons: search, clear results, refresh hot words and
 * close.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;

/**
 * 文件描述：搜索页按钮点击事件监听器
 */
class SearchIndexClickListener implements View.OnClickListener {

    final SearchIndexFragment fragment;

    SearchIndexClickListener(SearchIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_find_search:
                // 执行查询
                fragment.comeFrom = 1;
                // comeFrom is set to 1 before doSearch, the same value the hot-word tap uses, so
                // button and word searches are marked alike.
                fragment.doSearch();
                break;
            case R.id.txv_rearch_clear:
                // 清除现有数据
                fragment.resetResults();
                break;
            case R.id.imv_search_word_refresh:
            // The icon and the text share one case, so both refresh the hot words by putting the
            // fragment into the refreshing state.
            case R.id.txv_search_word_refresh:
                // 重新加载热词
                fragment.setRefreshing(true);
                break;
            case R.id.imb_find_back:
                // 关闭
                fragment.finish();
                break;
            default:
                break;
        }
    }
}
