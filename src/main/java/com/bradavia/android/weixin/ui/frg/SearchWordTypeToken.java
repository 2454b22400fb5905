/*
 * Captures List<SearchWordItemResEntity> for Gson. SearchTextWatcher passes getType() to
 * RequestBuilder so that search-word responses parse into that list.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchWordTypeToken extends TypeToken<List<SearchWordItemResEntity>> {

  final SearchTextWatcher listener;

  SearchWordTypeToken(SearchTextWatcher listener) {
    this.listener = listener;
  }

}
