/*
 * Captures List<MicrnoItemResEntity> as a full generic type so Gson can deserialize account lists
 * for the subscription container fragment.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析类型token
 *
 */
class MyRssContainerMicrnoTypeToken extends TypeToken<List<MicrnoItemResEntity>> {
    final MyRssContainerFragment fragment;

    MyRssContainerMicrnoTypeToken(MyRssContainerFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
