/*
 * Topic header data (id, title, memo, large picture, share link and two display ints), parsed by
 * Gson and made Parcelable for passing between components. id is the only field with a setter; the
 * rest change only through Gson or CREATOR. writeToParcel and createFromParcel share the order of
 * one int, four strings and two ints.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 专题信息
 */
public class TopicInfoRespEntity implements Parcelable {

    @SerializedName("id")
    int id;

    @SerializedName("title")
    String title = "";

    @SerializedName("memo")
    String memo = "";

    @SerializedName("largerpic")
    String largerpic = "";

    @SerializedName("shareurl")
    String shareurl = "";

    /**
     * The JSON key is camel-case showType, unlike the lowercase keys around it, so this
     * SerializedName value must match it exactly.
     */
    @SerializedName("showType")
    int showType;

    @SerializedName("isshowtag")
    int isshowtag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getMemo() {
        return memo;
    }

    public String getLargerpic() {
        return largerpic;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getShowType() {
        return showType;
    }

    public int getIsshowtag() {
        return isshowtag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it at the same position in createFromParcel, or later values
        // shift into the wrong fields.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(memo);
        dest.writeString(largerpic);
        dest.writeString(shareurl);
        dest.writeInt(showType);
        dest.writeInt(isshowtag);
    }

    public static final Creator<TopicInfoRespEntity> CREATOR = new Creator<TopicInfoRespEntity>() {

        @Override
        public TopicInfoRespEntity createFromParcel(Parcel in) {
            TopicInfoRespEntity entity = new TopicInfoRespEntity();
            entity.id = in.readInt();
            entity.title = in.readString();
            entity.memo = in.readString();
            entity.largerpic = in.readString();
            entity.shareurl = in.readString();
            entity.showType = in.readInt();
            entity.isshowtag = in.readInt();
            return entity;
        }

        @Override
        public TopicInfoRespEntity[] newArray(int size) {
            return new TopicInfoRespEntity[size];
        }
    };
}
