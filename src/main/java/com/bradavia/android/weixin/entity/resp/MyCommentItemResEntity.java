/*
 * Gson-bound comment the user posted, tied to an article by articleid, with an optional nested
 * ReplyComment for the comment it answered. replycomment has no default, so it is null when the
 * JSON omits it or holds null. Callers must check it before reading its fields.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 我的评论
 */
public class MyCommentItemResEntity {

    @SerializedName("id")
    int id;

    @SerializedName("articleid")
    int articleid;

    @SerializedName("content")
    String content = "";

    @SerializedName("publishdate")
    String publishdate = "";

    @SerializedName("replycomment")
    MyCommentItemResEntity.ReplyComment replycomment;

    public int getId() {
        return id;
    }

    public int getArticleid() {
        return articleid;
    }

    public String getContent() {
        return content;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public MyCommentItemResEntity.ReplyComment getReplycomment() {
        return replycomment;
    }

    /**
     * 被回复的评论
     */
    public static class ReplyComment {

        /**
         * ReplyComment strings default to "" like the outer entity, so only the reference to a
         * ReplyComment can be null.
         */
        @SerializedName("id")
        int id;

        @SerializedName("uid")
        int uid;

        @SerializedName("nickname")
        String nickname = "";

        @SerializedName("content")
        String content = "";

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }
    }
}
