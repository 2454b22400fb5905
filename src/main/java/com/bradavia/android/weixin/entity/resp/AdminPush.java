/*
 * Gson-mapped push message for the admin views. Every field, including ids, the push date-time and
 * the rightnow flag, is kept as a string with getters and setters and defaults to empty. Any
 * parsing of the date-time or rightnow flag is left to callers.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 管理：推送
 */
public class AdminPush {

    @SerializedName("pushmessageid")
    String pushmessageid = "";

    @SerializedName("articleid")
    String articleid = "";

    @SerializedName("title")
    String title = "";

    @SerializedName("description")
    String description = "";

    @SerializedName("pushdatetime")
    String pushdatetime = "";

    @SerializedName("rightnow")
    String rightnow = "";

    public String getPushmessageid() {
        return pushmessageid;
    }

    public void setPushmessageid(String pushmessageid) {
        this.pushmessageid = pushmessageid;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPushdatetime() {
        return pushdatetime;
    }

    public void setPushdatetime(String pushdatetime) {
        this.pushdatetime = pushdatetime;
    }

    public String getRightnow() {
        return rightnow;
    }

    public void setRightnow(String rightnow) {
        this.rightnow = rightnow;
    }
}
