/*
 * Holds a single search word, read by Gson or set directly; it defaults to an empty string.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索词
 */
public class SearchWordItemResEntity {

    @SerializedName("word")
    String word = "";

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
