/*
 * Gives Gson the full List<MicrnoItemResEntity> type through getType(); the owner can be any
 * object and is kept in a field.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析类型token：搜索到的微号
 */
class SearchMicronoTypeToken extends TypeToken<List<MicrnoItemResEntity>> {
    final Object owner;

    SearchMicronoTypeToken(Object owner) {
        super();
        this.owner = owner;
    }
}
