/*
 * Gson type token for ProjectConfigDataRespEntity, giving the parser its target type; the activity
 * reference is stored but not read here.
 */
package com.bradavia.android.weixin.ui.act;

import com.bradavia.android.weixin.entity.resp.ProjectConfigDataRespEntity;
import com.google.gson.reflect.TypeToken;

class ProjectConfigTypeToken extends TypeToken<ProjectConfigDataRespEntity> {

    ProjectConfigTypeToken(LoadingActivity activity) {
        this.activity = activity;
    }

    final LoadingActivity activity;
}
