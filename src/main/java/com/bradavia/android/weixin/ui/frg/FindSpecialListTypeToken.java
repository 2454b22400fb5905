/*
 * Gson type token for a List of ArticleSpecialItemRespEntity; subclassing TypeToken keeps the
 * element type for runtime parsing.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.ArticleSpecialItemRespEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 构造 Type Token 用于 Json 转换
 */
class FindSpecialListTypeToken extends
        TypeToken<List<ArticleSpecialItemRespEntity>> {
    final FindFragment fragment;

    FindSpecialListTypeToken(FindFragment fragment) {
        this.fragment = fragment;
    }
}
