/*
 * Gives Gson the full List<ArticleItemContaierRespEntity> type through getType(); the owner can be
 * any object and is kept in a field.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析类型token：搜索到的文章
 */
class SearchArticleTypeToken extends TypeToken<List<ArticleItemContaierRespEntity>> {
    final Object owner;

    SearchArticleTypeToken(Object owner) {
        super();
        this.owner = owner;
    }
}
