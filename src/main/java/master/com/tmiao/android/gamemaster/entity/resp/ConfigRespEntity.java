/*
 * Wraps a server reply whose "data" and "success" JSON keys Gson fills, and lets it cross Android
 * components as a Parcel. writeToParcel stores the nested ConfigInfoRespEntity first and the flag
 * second. The CREATOR reads them back in that same order and assembles a new instance through the
 * Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回实体对象
 */
public class ConfigRespEntity implements Parcelable{
    @SerializedName("data")
    ConfigInfoRespEntity data;
    @SerializedName("success")
    boolean success;

    public ConfigInfoRespEntity getData() {
        return data;
    }

    public boolean getSuccess(){
        return this.success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested entity goes first because createFromParcel reads it first; swapping these two
        // writes would misalign every read that follows.
        dest.writeParcelable(data, flags);
        dest.writeValue(success);
    }
    public static final Parcelable.Creator<ConfigRespEntity> CREATOR = new Parcelable.Creator<ConfigRespEntity>() {
        @Override
        public ConfigRespEntity[] newArray(int size) {
            return new ConfigRespEntity[size];
        }

        @Override
        public ConfigRespEntity createFromParcel(Parcel source) {
            ConfigInfoRespEntity entity = source.readParcelable(ConfigInfoRespEntity.class.getClassLoader());
            // writeValue stored the flag as a tagged Boolean, so it comes back as an Object and
            // the cast unboxes it to a primitive.
            boolean success = (boolean)source.readValue(Boolean.class.getClassLoader());
            return new Builder().setData(entity).setSuccess(success).getConfigRespEntity();
        }
    };
    public static class Builder{
        /**
         * The builder creates one instance up front; each setter mutates it and
         * getConfigRespEntity hands back that same object, so setters called after it still change
         * the returned entity.
         */
        private ConfigRespEntity configRespEntity = new ConfigRespEntity();
        public Builder setData(ConfigInfoRespEntity entity){
            configRespEntity.data = entity;
            return this;
        }

        public Builder setSuccess(boolean success){
            configRespEntity.success = success;
            return this;
        }

        public ConfigRespEntity getConfigRespEntity(){
            return configRespEntity;
        }
    }
}
