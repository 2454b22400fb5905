/*
 * Gson-bound startup configuration with a minimum version number, a global comment value and a
 * splash image URL; the ints read 0 and splashpic reads "" when their keys are absent.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 启动配置
 */
public class ProjectConfigDataRespEntity {

    @SerializedName("minversion")
    int minversion;

    @SerializedName("globalcomment")
    int globalcomment;

    @SerializedName("splashpic")
    String splashpic = "";

    public int getMinversion() {
        return minversion;
    }

    public int getGlobalcomment() {
        return globalcomment;
    }

    public String getSplashpic() {
        return splashpic;
    }
}
