/*
 * Holds a server-open list response whose entries are NoticeInfoDbEntity objects and whose success
 * value is a string, both mapped by Gson from "success" and "data". It can be changed through
 * plain setters or built with its Builder, and it is parcelled as the list, then the string.
 * CREATOR reads those two values in the same order and assembles a new instance via the Builder.
 * Both sides must stay in step because Parcel reads by position.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import master.com.tmiao.android.gamemaster.entity.db.NoticeInfoDbEntity;

/**
 * 开服表列表响应参数
 */
public class NoticeInfoListRespEntity implements Parcelable {

    @SerializedName("success")
    String success = "";

    @SerializedName("data")
    List<NoticeInfoDbEntity> data;

    public List<NoticeInfoDbEntity> getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(List<NoticeInfoDbEntity> data) {
        this.data = data;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(data);
        dest.writeString(success);
    }

    public static final Creator<NoticeInfoListRespEntity> CREATOR = new Creator<NoticeInfoListRespEntity>() {

        @Override
        public NoticeInfoListRespEntity[] newArray(int size) {
            return new NoticeInfoListRespEntity[size];
        }

        @Override
        public NoticeInfoListRespEntity createFromParcel(Parcel source) {
            List<NoticeInfoDbEntity> data = new ArrayList<NoticeInfoDbEntity>();
            source.readList(data, NoticeInfoDbEntity.class.getClassLoader());
            // writeString and readString pair up, so a null success survives the round trip as
            // null.
            String success = source.readString();
            return new NoticeInfoListRespEntity.Builder().setData(data)
                    .setSuccess(success).getNoticeInfoListRespEntity();
        }
    };

    public static class Builder {

        private NoticeInfoListRespEntity noticeInfoListRespEntity;

        public Builder() {
            noticeInfoListRespEntity = new NoticeInfoListRespEntity();
        }

        public Builder setData(List<NoticeInfoDbEntity> data) {
            noticeInfoListRespEntity.data = data;
            return this;
        }

        public Builder setSuccess(String success) {
            noticeInfoListRespEntity.success = success;
            return this;
        }

        public NoticeInfoListRespEntity getNoticeInfoListRespEntity() {
            return noticeInfoListRespEntity;
        }
    }
}
