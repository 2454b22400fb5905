/*
 * System message entity with id, title, content, link, status and a long timestamp, filled by Gson
 * and Parcelable for passing between components. Only status has a setter, so it is the one field
 * that changes after creation. The parcel layout is an int, three strings, an int and a long.
 * createFromParcel reads back the same sequence.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 系统消息（本地表）
 */
public class SystemMsgRespEntity implements Parcelable {

    @SerializedName("id")
    int id;

    @SerializedName("title")
    String title = "";

    @SerializedName("content")
    String content = "";

    @SerializedName("url")
    String url = "";

    @SerializedName("status")
    int status;

    @SerializedName("timestamp")
    long timestamp;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status is stored as given, and nothing limits it to particular values.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeInt(status);
        // timestamp is a long, so it needs the writeLong and readLong pair; a value above
        // 2147483647 would not survive an int round trip.
        dest.writeLong(timestamp);
    }

    public static final Creator<SystemMsgRespEntity> CREATOR = new Creator<SystemMsgRespEntity>() {

        @Override
        public SystemMsgRespEntity createFromParcel(Parcel in) {
            SystemMsgRespEntity entity = new SystemMsgRespEntity();
            entity.id = in.readInt();
            entity.title = in.readString();
            entity.content = in.readString();
            entity.url = in.readString();
            entity.status = in.readInt();
            entity.timestamp = in.readLong();
            return entity;
        }

        @Override
        public SystemMsgRespEntity[] newArray(int size) {
            return new SystemMsgRespEntity[size];
        }
    };
}
