/*
 * Carries one topic advertisement, with its type code, picture address and title as decoded by
 * Gson. It is Parcelable so it can be passed between Android components.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 专题广告
 */
public class ArticleSpecialAdItemRespEntity implements Parcelable {

    @SerializedName("adtype")
    int adtype;

    @SerializedName("adpic")
    String adpic = "";

    @SerializedName("title")
    String title = "";

    public int getAdtype() {
        return adtype;
    }

    public String getAdpic() {
        return adpic;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel reads in this order, the int first and then the two strings, so the two
     * methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adtype);
        dest.writeString(adpic);
        dest.writeString(title);
    }

    public static final Creator<ArticleSpecialAdItemRespEntity> CREATOR = new Creator<ArticleSpecialAdItemRespEntity>() {

        // adpic and title come back null if they were written as null, even though a fresh entity
        // defaults them to empty strings.
        @Override
        public ArticleSpecialAdItemRespEntity createFromParcel(Parcel in) {
            ArticleSpecialAdItemRespEntity entity = new ArticleSpecialAdItemRespEntity();
            entity.adtype = in.readInt();
            entity.adpic = in.readString();
            entity.title = in.readString();
            return entity;
        }

        @Override
        public ArticleSpecialAdItemRespEntity[] newArray(int size) {
            return new ArticleSpecialAdItemRespEntity[size];
        }
    };
}
