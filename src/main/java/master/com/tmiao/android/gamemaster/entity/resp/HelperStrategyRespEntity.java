/*
 * Holds a helper strategy list response. Gson fills the success flag and the item list from the
 * JSON keys "success" and "data", and the object can be passed through Android parcels.
 * writeToParcel puts the list first and the flag second. CREATOR reads them back in that same
 * order and hands both to a Builder, which sets fields on the single instance it created. Changing
 * the order on one side without the other breaks unparcelling.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 手游助手攻略列表
 */
public class HelperStrategyRespEntity implements Parcelable {

    @SerializedName("success")
    boolean success;

    @SerializedName("data")
    List<HelperStrategyItemRespEntity> data;

    public List<HelperStrategyItemRespEntity> getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(data);
        // writeValue boxes the flag into a Boolean, so the reader must take it back with readValue
        // and unbox it.
        dest.writeValue(success);
    }

    public static final Creator<HelperStrategyRespEntity> CREATOR = new Creator<HelperStrategyRespEntity>() {

        @Override
        public HelperStrategyRespEntity[] newArray(int size) {
            return new HelperStrategyRespEntity[size];
        }

        @Override
        public HelperStrategyRespEntity createFromParcel(Parcel source) {
            // The restored list is always a new ArrayList made here, never the instance that was
            // written.
            List<HelperStrategyItemRespEntity> data = new ArrayList<HelperStrategyItemRespEntity>();
            source.readList(data, HelperStrategyItemRespEntity.class.getClassLoader());
            boolean success = (Boolean) (source.readValue(Boolean.class
                    .getClassLoader()));
            return new Builder().setData(data).setSuccess(success).getHelperStrategyRespEntity();
        }
    };

    public static class Builder {

        private HelperStrategyRespEntity helperStrategyRespEntity;

        public Builder() {
            helperStrategyRespEntity = new HelperStrategyRespEntity();
        }

        public Builder setData(List<HelperStrategyItemRespEntity> data) {
            helperStrategyRespEntity.data = data;
            return this;
        }

        public Builder setSuccess(boolean success) {
            helperStrategyRespEntity.success = success;
            return this;
        }

        public HelperStrategyRespEntity getHelperStrategyRespEntity() {
            return helperStrategyRespEntity;
        }
    }
}
