/*
 * Gson-bound joke entry with id, text, support count and publish date; content and publishdate
 * default to "" and the ints to 0 when their keys are absent.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 段子
 */
public class JokeItemRespEnitty {

    @SerializedName("id")
    int id;

    @SerializedName("content")
    String content = "";

    @SerializedName("supportcount")
    int supportcount;

    @SerializedName("publishdate")
    String publishdate = "";

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getSupportcount() {
        return supportcount;
    }

    public String getPublishdate() {
        return publishdate;
    }
}
