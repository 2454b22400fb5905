/*
 * One vote option with id, title and vote count, read by Gson and Parcelable so options can be
 * passed between components; writeToParcel and createFromParcel share the parcel order id, title,
 * count.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 投票选项
 */
public class VoteItemEntity implements Parcelable {

    @SerializedName("id")
    int id;

    @SerializedName("title")
    String title = "";

    @SerializedName("count")
    int count;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        // count travels as a plain int and CREATOR reads it last, so any new field must go in the
        // same position on both sides.
        dest.writeInt(count);
    }

    public static final Creator<VoteItemEntity> CREATOR = new Creator<VoteItemEntity>() {

        @Override
        public VoteItemEntity createFromParcel(Parcel in) {
            VoteItemEntity entity = new VoteItemEntity();
            entity.id = in.readInt();
            entity.title = in.readString();
            entity.count = in.readInt();
            return entity;
        }

        @Override
        public VoteItemEntity[] newArray(int size) {
            return new VoteItemEntity[size];
        }
    };
}
