/*
 * Gson type token for List<MicrnoItemResEntity> held by RssMicrnoListFragment; it has the same
 * target type as RssMicrnoListTypeToken.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析类型token
 *
 */
class RssMicrnoListPageTypeToken extends TypeToken<List<MicrnoItemResEntity>> {
    final RssMicrnoListFragment fragment;

    RssMicrnoListPageTypeToken(RssMicrnoListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
