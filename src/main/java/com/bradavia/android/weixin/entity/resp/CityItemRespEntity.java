/*
 * Holds a city's numeric code and name as decoded by Gson. It is Parcelable, writing and reading
 * the code before the name.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 城市
 */
public class CityItemRespEntity implements Parcelable {

    @SerializedName("code")
    int code;

    @SerializedName("name")
    String name = "";

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel reads in this exact order. A name that was null when written comes back
     * null, not as the empty default.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(name);
    }

    public static final Creator<CityItemRespEntity> CREATOR = new Creator<CityItemRespEntity>() {

        @Override
        public CityItemRespEntity createFromParcel(Parcel in) {
            CityItemRespEntity entity = new CityItemRespEntity();
            entity.code = in.readInt();
            entity.name = in.readString();
            return entity;
        }

        @Override
        public CityItemRespEntity[] newArray(int size) {
            return new CityItemRespEntity[size];
        }
    };
}
