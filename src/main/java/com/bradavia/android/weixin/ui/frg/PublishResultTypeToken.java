/*
 * Subclassing TypeToken fixes the generic argument at compile time, so getType() can give Gson the
 * PublishArticleRespEntity type; the instance also keeps its list fragment.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.PublishArticleRespEntity;

/**
 * Gson type token for the raw published list answer (1221).
 */
class PublishResultTypeToken extends TypeToken<PublishArticleRespEntity> {
    final MyPublishArticleListFragment fragment;

    PublishResultTypeToken(MyPublishArticleListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
