/*
 * Describes one entry of an article list as Gson fills it from the same-named JSON keys. String
 * fields start as empty strings, so a key missing from the JSON leaves "" rather than null. The
 * Builder fills the same fields for entries made in code. writeToParcel and CREATOR let an entry
 * pass between Android components and must stay in lockstep.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 文章列表项
 */
public class ArticleItemRespEntity implements Parcelable {

    @SerializedName("id")
    int id;

    @SerializedName("title")
    String title = "";

    @SerializedName("topicid")
    int topicid;

    @SerializedName("smallpic")
    String smallpic = "";

    @SerializedName("largepic")
    String largepic = "";

    @SerializedName("piclist")
    String piclist = "";

    @SerializedName("contentmark")
    String contentmark = "";

    @SerializedName("articlemark")
    String articlemark = "";

    @SerializedName("flag")
    String flag = "";

    @SerializedName("hitcount")
    int hitcount;

    @SerializedName("targeturl")
    String targeturl = "";

    /**
     * Kept as the raw string from the JSON; nothing here parses it.
     */
    @SerializedName("publishdate")
    String publishdate = "";

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTopicid() {
        return topicid;
    }

    /**
     * topicid is the only field with a public setter outside the Builder, which has no topicid
     * setter of its own, so this is how code changes it after decoding.
     */
    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public String getLargepic() {
        return largepic;
    }

    public String getPiclist() {
        return piclist;
    }

    public String getContentmark() {
        return contentmark;
    }

    public String getArticlemark() {
        return articlemark;
    }

    public String getFlag() {
        return flag;
    }

    public int getHitcount() {
        return hitcount;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public String getPublishdate() {
        return publishdate;
    }

    /**
     * Each call writes into one shared instance, and the getter returns that instance without
     * copying, so a builder should not be reused for a second entry. Unset ints stay 0 and unset
     * strings keep their empty defaults, but a null passed to a string setter is stored as null.
     */
    public static class Builder {

        private ArticleItemRespEntity entity = new ArticleItemRespEntity();

        public Builder setId(int id) {
            entity.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            entity.title = title;
            return this;
        }

        public Builder setSmallpic(String smallpic) {
            entity.smallpic = smallpic;
            return this;
        }

        public Builder setLargepic(String largepic) {
            entity.largepic = largepic;
            return this;
        }

        public Builder setPiclist(String piclist) {
            entity.piclist = piclist;
            return this;
        }

        public Builder setContentmark(String contentmark) {
            entity.contentmark = contentmark;
            return this;
        }

        public Builder setArticlemark(String articlemark) {
            entity.articlemark = articlemark;
            return this;
        }

        public Builder setFlag(String flag) {
            entity.flag = flag;
            return this;
        }

        public Builder setHitcount(int hitcount) {
            entity.hitcount = hitcount;
            return this;
        }

        public Builder setTargeturl(String targeturl) {
            entity.targeturl = targeturl;
            return this;
        }

        public Builder setPublishdate(String publishdate) {
            entity.publishdate = publishdate;
            return this;
        }

        public ArticleItemRespEntity getArticleItemRespEntity() {
            return entity;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve fields in a fixed order, ints with writeInt and strings with writeString.
     * Adding or reordering a field here needs the identical change in createFromParcel, or every
     * later read shifts onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(topicid);
        dest.writeString(smallpic);
        dest.writeString(largepic);
        dest.writeString(piclist);
        dest.writeString(contentmark);
        dest.writeString(articlemark);
        dest.writeString(flag);
        dest.writeInt(hitcount);
        dest.writeString(targeturl);
        dest.writeString(publishdate);
    }

    public static final Creator<ArticleItemRespEntity> CREATOR = new Creator<ArticleItemRespEntity>() {

        // Starts from a fresh entity, so the field defaults run, then overwrites every field in
        // write order. A string written as null comes back as null, not as the empty default.
        @Override
        public ArticleItemRespEntity createFromParcel(Parcel in) {
            ArticleItemRespEntity entity = new ArticleItemRespEntity();
            entity.id = in.readInt();
            entity.title = in.readString();
            entity.topicid = in.readInt();
            entity.smallpic = in.readString();
            entity.largepic = in.readString();
            entity.piclist = in.readString();
            entity.contentmark = in.readString();
            entity.articlemark = in.readString();
            entity.flag = in.readString();
            entity.hitcount = in.readInt();
            entity.targeturl = in.readString();
            entity.publishdate = in.readString();
            return entity;
        }

        @Override
        public ArticleItemRespEntity[] newArray(int size) {
            return new ArticleItemRespEntity[size];
        }
    };
}
