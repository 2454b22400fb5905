/*
 * Gson-bound task description with config name, description text, type and score; the strings
 * default to "" and the ints to 0 when the JSON omits them.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 任务详情
 */
public class TaskDetailEntity {

    @SerializedName("configname")
    String configname = "";

    @SerializedName("description")
    String description = "";

    @SerializedName("type")
    int type;

    @SerializedName("score")
    int score;

    public String getConfigname() {
        return configname;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getScore() {
        return score;
    }
}
