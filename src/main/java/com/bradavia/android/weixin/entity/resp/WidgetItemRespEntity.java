/*
 * Carries a channel widget's code and url, filled by Gson, and moves it between Android components
 * through a Parcel; writeToParcel and CREATOR must keep the same field order.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 频道挂件
 */
public class WidgetItemRespEntity implements Parcelable {

    @SerializedName("code")
    String code = "";

    @SerializedName("url")
    String url = "";

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes code before url; createFromParcel reads them back in this same order, so a new
        // field must go at the same place in both.
        dest.writeString(code);
        dest.writeString(url);
    }

    public static final Creator<WidgetItemRespEntity> CREATOR = new Creator<WidgetItemRespEntity>() {

        @Override
        public WidgetItemRespEntity createFromParcel(Parcel in) {
            // Builds the entity with the no-argument constructor and then overwrites both fields,
            // so a null that was written comes back as null and not as the empty default.
            WidgetItemRespEntity entity = new WidgetItemRespEntity();
            entity.code = in.readString();
            entity.url = in.readString();
            return entity;
        }

        @Override
        public WidgetItemRespEntity[] newArray(int size) {
            return new WidgetItemRespEntity[size];
        }
    };
}
