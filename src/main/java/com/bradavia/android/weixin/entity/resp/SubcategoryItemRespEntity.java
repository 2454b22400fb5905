/*
 * Channel subcategory entry with an operate URL, name and icon, read by Gson and Parcelable so it
 * can be passed in an Intent or Bundle. All three fields are strings, written and read in the same
 * order: jnoperateurl, name, icon. The getters expose them read-only.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 频道子分类
 */
public class SubcategoryItemRespEntity implements Parcelable {

    @SerializedName("jnoperateurl")
    String jnoperateurl = "";

    @SerializedName("name")
    String name = "";

    @SerializedName("icon")
    String icon = "";

    public String getJnoperateurl() {
        return jnoperateurl;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in createFromParcel, since the Parcel holds
        // values with no names.
        dest.writeString(jnoperateurl);
        dest.writeString(name);
        dest.writeString(icon);
    }

    public static final Creator<SubcategoryItemRespEntity> CREATOR = new Creator<SubcategoryItemRespEntity>() {

        @Override
        public SubcategoryItemRespEntity createFromParcel(Parcel in) {
            SubcategoryItemRespEntity entity = new SubcategoryItemRespEntity();
            entity.jnoperateurl = in.readString();
            entity.name = in.readString();
            entity.icon = in.readString();
            return entity;
        }

        @Override
        public SubcategoryItemRespEntity[] newArray(int size) {
            return new SubcategoryItemRespEntity[size];
        }
    };
}
