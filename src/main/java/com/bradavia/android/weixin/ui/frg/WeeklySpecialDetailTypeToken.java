/*
 * A named TypeToken subclass: Gson's protected constructor reads the type argument from the
 * subclass, giving the full WeeklySpecialDetailRespEntity type for parsing.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.WeeklySpecialDetailRespEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for the weekly special answer. The fragment field is never read here.
 */
class WeeklySpecialDetailTypeToken extends TypeToken<WeeklySpecialDetailRespEntity> {
    final FindWeeklySpecialDetailFragment fragment;

    WeeklySpecialDetailTypeToken(FindWeeklySpecialDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
