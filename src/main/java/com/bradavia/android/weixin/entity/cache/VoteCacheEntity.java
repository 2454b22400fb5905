/*
 * Gson-mapped holder for the option id string this device chose in a vote; VoteCacheStore builds
 * it from preferences.
 */
package com.bradavia.android.weixin.entity.cache;

import com.google.gson.annotations.SerializedName;

/**
 * 已投票的选项
 */
public class VoteCacheEntity {

    @SerializedName("optionId")
    String optionId = "";

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }
}
