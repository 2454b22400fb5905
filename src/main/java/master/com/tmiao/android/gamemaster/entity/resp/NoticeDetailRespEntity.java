/*
 * Wraps a notice detail response: a success flag and a list of detail entries that Gson fills from
 * "success" and "data". writeToParcel emits the list and then the boxed flag. CREATOR reads them
 * in that order into a new list and a Boolean, then sets both on a fresh instance through the
 * Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailRespEntity implements Parcelable {

    @SerializedName("success")
    boolean success;

    @SerializedName("data")
    List<NoticeDetailInfoRespEntity> data;

    public List<NoticeDetailInfoRespEntity> getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled form holds no special contents such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(data);
        dest.writeValue(success);
    }

    public static final Creator<NoticeDetailRespEntity> CREATOR = new Creator<NoticeDetailRespEntity>() {

        @Override
        public NoticeDetailRespEntity[] newArray(int size) {
            return new NoticeDetailRespEntity[size];
        }

        @Override
        public NoticeDetailRespEntity createFromParcel(Parcel source) {
            List<NoticeDetailInfoRespEntity> data = new ArrayList<NoticeDetailInfoRespEntity>();
            // The element class's loader lets readList rebuild each element as a
            // NoticeDetailInfoRespEntity.
            source.readList(data, NoticeDetailInfoRespEntity.class.getClassLoader());
            boolean success = (Boolean) (source.readValue(Boolean.class
                    .getClassLoader()));
            return new NoticeDetailRespEntity.Builder().setData(data)
                          .setSuccess(success).getNoticeDetailRespEntity();
        }
    };
    public static class Builder {

        /**
         * Created once in the constructor; each setter mutates it and returns the Builder for
         * chaining.
         */
        private NoticeDetailRespEntity noticeDetailRespEntity;

        public Builder() {
            noticeDetailRespEntity = new NoticeDetailRespEntity();
        }

        public Builder setData(List<NoticeDetailInfoRespEntity> data) {
            noticeDetailRespEntity.data = data;
            return this;
        }

        public Builder setSuccess(boolean success) {
            noticeDetailRespEntity.success = success;
            return this;
        }

        public NoticeDetailRespEntity getNoticeDetailRespEntity() {
            return noticeDetailRespEntity;
        }
    }
}
