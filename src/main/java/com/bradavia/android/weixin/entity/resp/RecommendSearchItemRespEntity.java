/*
 * Gson-bound suggested search entry with title, mark and target URL, all strings that default to
 * "" so missing keys never surface as null.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 热门搜索词
 */
public class RecommendSearchItemRespEntity {

    @SerializedName("title")
    String title = "";

    @SerializedName("mark")
    String mark = "";

    @SerializedName("targeturl")
    String targeturl = "";

    public String getTitle() {
        return title;
    }

    public String getMark() {
        return mark;
    }

    public String getTargeturl() {
        return targeturl;
    }
}
