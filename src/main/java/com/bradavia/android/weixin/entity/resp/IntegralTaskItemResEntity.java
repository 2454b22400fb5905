/*
 * Describes one points task as read by Gson: id, config code and name, type, score, daily times,
 * remaining times and an icon. Only remaintimes has a setter, so it is the one value callers
 * update in place after parsing.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 积分任务（本地表）
 */
public class IntegralTaskItemResEntity {

    @SerializedName("id")
    int id;

    @SerializedName("configcode")
    String configcode = "";

    @SerializedName("configname")
    String configname = "";

    @SerializedName("type")
    int type;

    @SerializedName("score")
    int score;

    @SerializedName("daytimes")
    int daytimes;

    /**
     * Nothing here ties remaintimes to daytimes; a setter value above daytimes or below 0 is
     * stored as given.
     */
    @SerializedName("remaintimes")
    int remaintimes;

    @SerializedName("icon")
    String icon = "";

    public int getId() {
        return id;
    }

    public String getConfigcode() {
        return configcode;
    }

    public String getConfigname() {
        return configname;
    }

    public int getType() {
        return type;
    }

    public int getScore() {
        return score;
    }

    public int getDaytimes() {
        return daytimes;
    }

    public int getRemaintimes() {
        return remaintimes;
    }

    public void setRemaintimes(int remaintimes) {
        this.remaintimes = remaintimes;
    }

    public String getIcon() {
        return icon;
    }
}
