/*
 * Reply carrying a single gift, a GameGiftRespEntity under "data", plus a "success" flag, both
 * filled by Gson. Parcelling writes the gift and then the flag. The CREATOR reads them back in
 * that order and rebuilds the object through the Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回实体对象
 */
public class GameGiftPushRespEntity implements Parcelable{
    @SerializedName("data")
    GameGiftRespEntity data;
    @SerializedName("success")
    boolean success;

    public GameGiftRespEntity getData(){
        return this.data;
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
        // If data is null, writeParcelable records a null marker and readParcelable later returns
        // null, so getData can yield null after a round trip.
        dest.writeParcelable(data, flags);
        dest.writeValue(success);
    }

    public static final Parcelable.Creator<GameGiftPushRespEntity> CREATOR = new Parcelable.Creator<GameGiftPushRespEntity>() {
        @Override
        public GameGiftPushRespEntity[] newArray(int size) {
            return new GameGiftPushRespEntity[size];
        }

        @Override
        public GameGiftPushRespEntity createFromParcel(Parcel source) {
            GameGiftRespEntity data = source.readParcelable(GameGiftRespEntity.class.getClassLoader());
            // Unboxes the Boolean written by writeValue; it must follow the gift read, because the
            // gift was written first.
            boolean success = (boolean)source.readValue(Boolean.class.getClassLoader());
            return new Builder().setData(data).setSuccess(success).getGameGiftPushRespEntity();
        }
    };
    public static class Builder{
        /**
         * Despite the field name, this holds the GameGiftPushRespEntity that every setter mutates
         * and the getter returns unchanged.
         */
        private GameGiftPushRespEntity applyGameGiftRespEntity = new GameGiftPushRespEntity();
        public Builder setData(GameGiftRespEntity data){
            applyGameGiftRespEntity.data = data;
            return this;
        }

        public Builder setSuccess(boolean success){
            applyGameGiftRespEntity.success = success;
            return this;
        }

        public GameGiftPushRespEntity getGameGiftPushRespEntity(){
            return this.applyGameGiftRespEntity;
        }
    }
}
