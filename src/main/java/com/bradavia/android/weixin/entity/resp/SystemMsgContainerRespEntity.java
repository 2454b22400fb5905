/*
 * Wraps a timestamp string and a list of system message entries, which Gson reads from the keys
 * timestamp and messageinfo, and passes them between Android components as a Parcelable.
 * writeToParcel writes the timestamp first and then the list. CREATOR reads them back in that
 * order into a new instance assembled by the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgContainerRespEntity implements Parcelable{
    @SerializedName("timestamp")
    String timestamp="";
    @SerializedName("messageinfo")
    List<SystemMsgRespEntity> list;

    public String getTimestamp() {
        return timestamp;
    }

    public List<SystemMsgRespEntity> getList() {
        return list;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setList(List<SystemMsgRespEntity> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timestamp);
        // The list must come after the timestamp here and in createFromParcel, because the reader
        // consumes the values in write order.
        dest.writeList(list);
    }

    public static final Creator<SystemMsgContainerRespEntity> CREATOR = new Creator<SystemMsgContainerRespEntity>() {
        public SystemMsgContainerRespEntity[] newArray(int size) {
            return new SystemMsgContainerRespEntity[size];
        }

        public SystemMsgContainerRespEntity createFromParcel(Parcel in) {
            String timeStamp = in.readString();
            // A new ArrayList is made on each read, because readList adds the elements to the list
            // it is given rather than returning one. The SystemMsgRespEntity class loader lets the
            // element class be resolved.
            List<SystemMsgRespEntity> list=new ArrayList<SystemMsgRespEntity>();
            in.readList(list, SystemMsgRespEntity.class.getClassLoader());

            return new Builder().setTimestamp(timeStamp).setList(list).getSystemMsgContainerRespEntity();
        }
    };

    public static class Builder{
        private  SystemMsgContainerRespEntity systemMsgContainerRespEntity;
        public Builder(){
            systemMsgContainerRespEntity =new SystemMsgContainerRespEntity();
        }
        public Builder setTimestamp(String timestamp){
            systemMsgContainerRespEntity.timestamp = timestamp;
            return this;
        }
        public Builder setList(List<SystemMsgRespEntity> list){
            systemMsgContainerRespEntity.list = list;
            return this;
        }
        public SystemMsgContainerRespEntity getSystemMsgContainerRespEntity(){
            return systemMsgContainerRespEntity;
        }
    }
}
