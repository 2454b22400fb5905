/*
 * Gson-bound notice of new subscription articles with a count, an indexshow int and a message
 * string that defaults to ""; absent ints read 0.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 订阅新文章提示
 */
public class RssArticleChangeEntity {

    @SerializedName("count")
    int count;

    @SerializedName("indexshow")
    int indexshow;

    @SerializedName("message")
    String message = "";

    public int getCount() {
        return count;
    }

    public int getIndexshow() {
        return indexshow;
    }

    public String getMessage() {
        return message;
    }
}
