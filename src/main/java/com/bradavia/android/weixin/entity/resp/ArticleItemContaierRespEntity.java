/*
 * Pairs an ArticleItemRespEntity with a MicrnoItemResEntity as Gson decodes them from articleinfo
 * and wxuserinfo, and lets the pair travel between Android components as a Parcelable. The parcel
 * carries no field names, so writeToParcel and CREATOR must handle the two fields in the same
 * order, article first.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 文章与其微号
 */
public class ArticleItemContaierRespEntity implements Parcelable {

    @SerializedName("articleinfo")
    ArticleItemRespEntity articleinfo;

    @SerializedName("wxuserinfo")
    MicrnoItemResEntity wxuserinfo;

    public ArticleItemRespEntity getArticleinfo() {
        return articleinfo;
    }

    public MicrnoItemResEntity getWxuserinfo() {
        return wxuserinfo;
    }

    public static class Builder {

        private ArticleItemContaierRespEntity entity = new ArticleItemContaierRespEntity();

        /**
         * 填入 articleinfo
         */
        public Builder setArticlelist(ArticleItemRespEntity articleinfo) {
            entity.articleinfo = articleinfo;
            return this;
        }

        public Builder setWxuserinfo(MicrnoItemResEntity wxuserinfo) {
            entity.wxuserinfo = wxuserinfo;
            return this;
        }

        public ArticleItemContaierRespEntity getArticleItemContaierRespEntity() {
            return entity;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type so that readValue can rebuild it, and a null field
     * is written as a null value rather than skipped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(articleinfo);
        dest.writeValue(wxuserinfo);
    }

    public static final Creator<ArticleItemContaierRespEntity> CREATOR = new Creator<ArticleItemContaierRespEntity>() {

        // Reads back in write order, using this class's loader to resolve the nested types. The
        // casts assume the parcel came from writeToParcel above.
        @Override
        public ArticleItemContaierRespEntity createFromParcel(Parcel in) {
            ArticleItemContaierRespEntity entity = new ArticleItemContaierRespEntity();
            entity.articleinfo = (ArticleItemRespEntity) in.readValue(ArticleItemContaierRespEntity.class.getClassLoader());
            entity.wxuserinfo = (MicrnoItemResEntity) in.readValue(ArticleItemContaierRespEntity.class.getClassLoader());
            return entity;
        }

        @Override
        public ArticleItemContaierRespEntity[] newArray(int size) {
            return new ArticleItemContaierRespEntity[size];
        }
    };
}
