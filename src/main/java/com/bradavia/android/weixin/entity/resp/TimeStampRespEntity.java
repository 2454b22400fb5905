/*
 * Holds two strings, timestamp and stamp, which Gson reads from the JSON keys of the same names,
 * and passes them between Android components as a Parcelable. writeToParcel writes timestamp
 * before stamp, and CREATOR reads them in that order into a new instance assembled by the nested
 * Builder. Both values are strings, so swapping the order on one side would silently exchange
 * them.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimeStampRespEntity implements Parcelable {
    @SerializedName("timestamp")
    String timestamp="";
    @SerializedName("stamp")
    String stamp="";

    public String getTimestamp() {
        return timestamp;
    }

    public String getStamp() {
        return stamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timestamp);
        dest.writeString(stamp);
    }

    public static final Creator<TimeStampRespEntity> CREATOR = new Creator<TimeStampRespEntity>() {
        public TimeStampRespEntity[] newArray(int size) {
            return new TimeStampRespEntity[size];
        }

        public TimeStampRespEntity createFromParcel(Parcel in) {
            String timeStamp = in.readString();
            String stamp = in.readString();

            return new Builder().setTimestamp(timeStamp).setStamp(stamp).getTimeStampRespEntity();
        }
    };

    /**
     * The Builder owns one instance, created in its constructor. getTimeStampRespEntity returns
     * that same object, so later setter calls still change it.
     */
    public static class Builder{
        private TimeStampRespEntity timeStampRespEntity;
        public Builder(){
            timeStampRespEntity =new TimeStampRespEntity();
        }
        public Builder setTimestamp(String timestamp){
            timeStampRespEntity.timestamp = timestamp;
            return this;
        }
        public Builder setStamp(String stamp){
            timeStampRespEntity.stamp = stamp;
            return this;
        }
        public TimeStampRespEntity getTimeStampRespEntity(){
            return timeStampRespEntity;
        }
    }
}
