/*
 * Gson type token capturing TaskDetailEntity, letting task detail JSON be parsed directly into
 * that entity type.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.TaskDetailEntity;

class TaskDetailTypeToken extends TypeToken<TaskDetailEntity> {
    final IntegralTaskDetailFragment fragment;

    TaskDetailTypeToken(IntegralTaskDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
