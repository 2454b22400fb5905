/*
 * Gson TypeToken subclass whose getType() returns ArrayList<RecommendSearchItemRespEntity>, a
 * generic type that erasure would otherwise hide from the parser.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.RecommendSearchItemRespEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SearchIndexRecommendTypeToken extends TypeToken<ArrayList<RecommendSearchItemRespEntity>> {

  final SearchIndexFragment fragment;

  SearchIndexRecommendTypeToken(SearchIndexFragment fragment) {
    this.fragment = fragment;

  }


}
