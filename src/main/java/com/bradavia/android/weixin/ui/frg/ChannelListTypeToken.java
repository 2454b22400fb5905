/*
 * Gson type token capturing List<ChannelItemRespEntity>, so a JSON array of channels parses into a
 * typed list despite erasure.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;

import java.util.List;

class ChannelListTypeToken extends TypeToken<List<ChannelItemRespEntity>> {
    final MainFragment fragment;

    ChannelListTypeToken(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
