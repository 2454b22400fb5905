/*
 * Gson-mapped reply attached to a comment: the replier's nickname, the nickname being answered and
 * the reply text, all read-only and defaulting to empty.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 评论的回复
 */
public class ArticleCommentReplyItemRespEntity {

    @SerializedName("replynickname")
    String replynickname = "";

    @SerializedName("formernickname")
    String formernickname = "";

    @SerializedName("replycontent")
    String replycontent = "";

    public String getReplynickname() {
        return replynickname;
    }

    public String getFormernickname() {
        return formernickname;
    }

    public String getReplycontent() {
        return replycontent;
    }
}
