/*
 * Gson type token for parsing a response into RespondEntity; subclassing TypeToken records the
 * type argument so Gson can read it at runtime.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.google.gson.reflect.TypeToken;

/**
 * 构造 Type Token 用于 Json 转换
 */
class ChannelArticleRespondTypeToken extends TypeToken<RespondEntity> {
    final ChannelArticleListFragment fragment;

    ChannelArticleRespondTypeToken(ChannelArticleListFragment fragment) {
        this.fragment = fragment;
    }
}
