/*
 * Gson type token capturing ChannelRespEntity, letting a Gson-based parser produce that entity
 * from JSON.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.ChannelRespEntity;

class ChannelTypeToken extends TypeToken<ChannelRespEntity> {
    final MainFragment fragment;

    ChannelTypeToken(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
