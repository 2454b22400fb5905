/*
 * Subclassing TypeToken captures the type at compile time, so getType() returns RespondEntity for
 * Gson parsing.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.google.gson.reflect.TypeToken;

/**
 * 用于 Gson 解析 {@link RespondEntity} 的类型
 * 
 */
class SearchIndexRespondTypeToken extends TypeToken<RespondEntity> {

  final SearchIndexFragment fragment;

  SearchIndexRespondTypeToken(SearchIndexFragment fragment) {
    this.fragment = fragment;
  }

}
