/*
 * Captures List<ArticleCommentItemRespEntity> in a subclass so the element type survives erasure
 * and getType() returns the parameterized list type. It accepts any support Fragment.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.app.Fragment;

import com.bradavia.android.weixin.entity.resp.ArticleCommentItemRespEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for a comment list (hot comments and the comment list). The fragment field is
 * never read here.
 */
class HotCommentTypeToken extends TypeToken<List<ArticleCommentItemRespEntity>> {
    final Fragment fragment;

    HotCommentTypeToken(Fragment fragment) {
        super();
        this.fragment = fragment;
    }
}
