/*
 * Gson type token capturing List<ArticleItemContaierRespEntity>, so an article JSON array parses
 * into a typed list despite generic erasure.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;

import java.util.List;

class MicrnoArticleListTypeToken extends TypeToken<List<ArticleItemContaierRespEntity>> {
    final MicrnoArticleListFragment fragment;

    MicrnoArticleListTypeToken(MicrnoArticleListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
