/*
 * Gson type token for a List of ShareIndexRespEntity; subclassing TypeToken keeps the element
 * type, which List.class alone would lose at runtime.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.ShareIndexRespEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 构造 Type Token 用于 Json 转换
 */
class ChannelArticleShareListTypeToken extends TypeToken<List<ShareIndexRespEntity>> {
    final ChannelArticleListFragment fragment;

    ChannelArticleShareListTypeToken(ChannelArticleListFragment fragment) {
        this.fragment = fragment;
    }
}
