/*
 * Extends TypeToken with ResultRespEntity as the generic argument so that getType() can give the
 * full type to a request. The owning fragment is kept in a field.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.ResultRespEntity;

/**
 * Gson type token for the delete answer (1222).
 */
class DeleteResultTypeToken extends TypeToken<ResultRespEntity> {
    final MyPublishArticleListFragment fragment;

    DeleteResultTypeToken(MyPublishArticleListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
