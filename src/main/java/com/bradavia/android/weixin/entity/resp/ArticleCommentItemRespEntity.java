/*
 * Gson-mapped article comment with id, author nickname and avatar, publish date string, content, a
 * like count and an optional nested reply. Only the like count can be changed after creation,
 * through setSupportcount.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 文章评论
 */
public class ArticleCommentItemRespEntity {

    @SerializedName("id")
    int id;

    @SerializedName("nickname")
    String nickname = "";

    @SerializedName("publishdate")
    String publishdate = "";

    @SerializedName("supportcount")
    int supportcount;

    @SerializedName("avatarurl")
    String avatarurl = "";

    @SerializedName("content")
    String content = "";

    @SerializedName("replyComment")
    ArticleCommentReplyItemRespEntity replyComment;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public int getSupportcount() {
        return supportcount;
    }

    public void setSupportcount(int supportcount) {
        this.supportcount = supportcount;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getContent() {
        return content;
    }

    public ArticleCommentReplyItemRespEntity getReplyComment() {
        return replyComment;
    }

    /**
     * Sets only id and nickname; entities built this way keep empty strings, a zero count and a
     * null reply, and getArticleCommentItemRespEntity returns the same instance each time.
     */
    public static class Builder {

        private ArticleCommentItemRespEntity entity = new ArticleCommentItemRespEntity();

        public Builder setId(int id) {
            entity.id = id;
            return this;
        }

        public Builder setNickname(String nickname) {
            entity.nickname = nickname;
            return this;
        }

        public ArticleCommentItemRespEntity getArticleCommentItemRespEntity() {
            return entity;
        }
    }
}
