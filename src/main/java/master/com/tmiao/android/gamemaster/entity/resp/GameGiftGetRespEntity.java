/*
 * Top-level reply for a gift claim: Gson fills a "success" flag and a nested
 * GameGiftGetInfoRespEntity under "data". Unlike ConfigRespEntity, this parcel writes the flag
 * before the nested entity. createFromParcel mirrors that order before passing both to the
 * Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回实体对象
 */
public class GameGiftGetRespEntity implements Parcelable{
    @SerializedName("success")
    boolean success;
    @SerializedName("data")
    GameGiftGetInfoRespEntity data;

    public boolean getSuccess(){
        return this.success;
    }

    public GameGiftGetInfoRespEntity getData(){
        return this.data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(success);
        // writeParcelable records the nested entity's class name ahead of its fields, so
        // readParcelable can locate its CREATOR through the class loader supplied on the read
        // side.
        dest.writeParcelable(data, flags);
    }
    public static final Parcelable.Creator<GameGiftGetRespEntity> CREATOR = new Parcelable.Creator<GameGiftGetRespEntity>() {
        @Override
        public GameGiftGetRespEntity[] newArray(int size) {
            return new GameGiftGetRespEntity[size];
        }

        @Override
        public GameGiftGetRespEntity createFromParcel(Parcel source) {
            // Flag first, entity second, matching writeToParcel; reading in another order would
            // decode the wrong bytes.
            boolean success = (boolean)source.readValue(Boolean.class.getClassLoader());
            GameGiftGetInfoRespEntity getInfoRespEntity = source.readParcelable(GameGiftGetInfoRespEntity.class.getClassLoader());
            return new Builder().setSuccess(success).setData(getInfoRespEntity).getGameGiftGetRespEntity();
        }
    };
    public static class Builder{
        /**
         * The builder mutates this one instance and returns it as-is from the getter.
         */
        private GameGiftGetRespEntity gameGiftGetRespEntity = new GameGiftGetRespEntity();
        public Builder setSuccess(boolean success){
            gameGiftGetRespEntity.success = success;
            return this;
        }

        public Builder setData(GameGiftGetInfoRespEntity data){
            gameGiftGetRespEntity.data = data;
            return this;
        }

        public GameGiftGetRespEntity getGameGiftGetRespEntity(){
            return this.gameGiftGetRespEntity;
        }
    }
}
