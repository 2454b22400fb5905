/*
 * Gson type token capturing MicrnoDetailDataResEntity, so detail JSON can be parsed straight into
 * that entity type.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.MicrnoDetailDataResEntity;

class MicrnoDetailTypeToken extends TypeToken<MicrnoDetailDataResEntity> {
    final MicrnoArticleListFragment fragment;

    MicrnoDetailTypeToken(MicrnoArticleListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
