/*
 * Related gallery entry, read by Gson and made Parcelable so it can be handed between components.
 * Its id is a string, unlike most entities here. writeToParcel and createFromParcel both use the
 * order id, title, smallpic, and changing one without the other silently swaps values.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 相关图集
 */
public class RefGallery implements Parcelable {

    @SerializedName("id")
    String id = "";

    @SerializedName("title")
    String title = "";

    @SerializedName("smallpic")
    String smallpic = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSmallpic() {
        return smallpic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(smallpic);
    }

    public static final Creator<RefGallery> CREATOR = new Creator<RefGallery>() {

        @Override
        public RefGallery createFromParcel(Parcel in) {
            // Fields are assigned directly after the no-arg constructor, so whatever was written,
            // null included, overwrites the "" initializers.
            RefGallery entity = new RefGallery();
            entity.id = in.readString();
            entity.title = in.readString();
            entity.smallpic = in.readString();
            return entity;
        }

        @Override
        public RefGallery[] newArray(int size) {
            return new RefGallery[size];
        }
    };
}
