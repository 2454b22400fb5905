/*
 * Runs a search for a tapped hot word: the word goes into the search box, comeFrom is set to 1,
 * and doSearch is called.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.widget.AdapterView;

import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 文件描述：热词点击事件监听器
 */
class SearchWordItemClickListener implements AdapterView.OnItemClickListener {

    final SearchIndexFragment fragment;

    SearchWordItemClickListener(SearchIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchWordItemResEntity searchWordItemResEntity = (SearchWordItemResEntity) parent
                .getAdapter().getItem(position);
        // The clear-history footer row has no item.
        if (searchWordItemResEntity == null) {
            return;
        }
        String word = searchWordItemResEntity.getWord();

        // Rows with an empty word are ignored, so the search box keeps its current text.
        if (!CheckUtils.isEmpty(word)) {
            // 设置显示搜索值
            fragment.searchEdit.setText(word);

            // 执行查询
            fragment.comeFrom = 1;
            // The word is put in the box before the search runs.
            fragment.doSearch();
        }
    }
}
