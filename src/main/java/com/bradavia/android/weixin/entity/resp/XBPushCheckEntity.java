/*
 * Gson-mapped record of a push message waiting to be sent: message id, article id, title,
 * description and send time, read through getters.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 管理：待发送推送
 */
public class XBPushCheckEntity {

    @SerializedName("pushmessageid")
    String pushmessageid = "";

    @SerializedName("articleid")
    String articleid = "";

    @SerializedName("pushmsgtitle")
    String pushmsgtitle = "";

    @SerializedName("pushmsgdesciption")
    String pushmsgdesciption = "";

    /**
     * Stays 0 when the JSON has no sendtime key.
     */
    @SerializedName("sendtime")
    long sendtime;

    public String getPushmessageid() {
        return pushmessageid;
    }

    public String getArticleid() {
        return articleid;
    }

    public String getPushmsgtitle() {
        return pushmsgtitle;
    }

    public String getPushmsgdesciption() {
        return pushmsgdesciption;
    }

    public long getSendtime() {
        return sendtime;
    }
}
