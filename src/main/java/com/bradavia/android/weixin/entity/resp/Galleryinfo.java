/*
 * Holds one gallery picture address and its description, decoded by Gson with empty-string
 * defaults. It is Parcelable for moving between Android components.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 图集图片
 */
public class Galleryinfo implements Parcelable {

    @SerializedName("picurl")
    String picurl = "";

    @SerializedName("description")
    String description = "";

    public String getPicurl() {
        return picurl;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * picurl is written before description, and createFromParcel reads them in that order. A value
     * written as null comes back null rather than empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picurl);
        dest.writeString(description);
    }

    public static final Creator<Galleryinfo> CREATOR = new Creator<Galleryinfo>() {

        @Override
        public Galleryinfo createFromParcel(Parcel in) {
            Galleryinfo entity = new Galleryinfo();
            entity.picurl = in.readString();
            entity.description = in.readString();
            return entity;
        }

        @Override
        public Galleryinfo[] newArray(int size) {
            return new Galleryinfo[size];
        }
    };
}
