/*
 * Gson type token capturing RespondEntity, so a response JSON object parses into that entity type.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.base.RespondEntity;

class RespondTypeToken extends TypeToken<RespondEntity> {
    final JokeListFragment fragment;

    RespondTypeToken(JokeListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
