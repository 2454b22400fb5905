/*
 * Subclassing TypeToken captures List<MyCommentItemResEntity> as the generic supertype, so
 * getType() can give Gson a list type that plain class literals cannot express.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.MyCommentItemResEntity;

import java.util.List;

/**
 * Gson type token for the replies to my comments (1211).
 */
class MyReplyTypeToken extends TypeToken<List<MyCommentItemResEntity>> {
    final MyReplyFragment fragment;

    MyReplyTypeToken(MyReplyFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
