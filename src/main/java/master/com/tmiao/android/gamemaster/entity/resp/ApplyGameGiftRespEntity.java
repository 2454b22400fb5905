/*
 * Wraps the server reply to a gift-pack application: a success flag plus a nested
 * ApplyGiftResultRespEntity, filled by Gson from the "success" and "data" keys. writeToParcel
 * stores the nested result with writeParcelable and the flag with writeValue. CREATOR reads them
 * back in that order and builds the instance through the Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 申请礼包 返回结果
 */
public class ApplyGameGiftRespEntity implements Parcelable {
    @SerializedName("data")
    ApplyGiftResultRespEntity data;
    @SerializedName("success")
    boolean success;

    public ApplyGiftResultRespEntity getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    public static final Creator<ApplyGameGiftRespEntity> CREATOR = new Creator<ApplyGameGiftRespEntity>() {

        @Override
        public ApplyGameGiftRespEntity[] newArray(int size) {
            return new ApplyGameGiftRespEntity[size];
        }

        @Override
        public ApplyGameGiftRespEntity createFromParcel(Parcel source) {
            // readParcelable needs the nested class's loader to find its CREATOR. A null data
            // written by writeParcelable comes back as null.
            ApplyGiftResultRespEntity entity = source.readParcelable(ApplyGiftResultRespEntity.class.getClassLoader());
            // writeValue stored the flag as a boxed Boolean, so this cast and unboxing match it;
            // this read has to come after the nested parcelable.
            boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
            return new Builder()
                    .setData(entity)
                    .setSuccess(success)
                    .getApplyGameGiftRespEntity();
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeValue(success);
    }

    public static class Builder {
        /**
         * getApplyGameGiftRespEntity returns this one shared instance, so later setter calls still
         * change it.
         */
        private ApplyGameGiftRespEntity applyGameGiftRespEntity = new ApplyGameGiftRespEntity();

        public Builder setData(ApplyGiftResultRespEntity data) {
            applyGameGiftRespEntity.data = data;
            return this;
        }

        public Builder setSuccess(boolean success) {
            applyGameGiftRespEntity.success = success;
            return this;
        }

        public ApplyGameGiftRespEntity getApplyGameGiftRespEntity() {
            return applyGameGiftRespEntity;
        }
    }
}
