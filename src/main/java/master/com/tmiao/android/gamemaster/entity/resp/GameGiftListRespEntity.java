/*
 * Paged gift-list reply holding a nested GameGiftInfoRespEntity under "data", a "success" flag and
 * an integer "total". The entities form a chain: this object holds a GameGiftInfoRespEntity, which
 * holds the list of GameGiftRespEntity items, and each level parcels its children through its own
 * writeToParcel. The parcel order here is data, success, total, and createFromParcel reads in
 * exactly that order.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回实体对象
 */
public class GameGiftListRespEntity implements Parcelable{
    @SerializedName("data")
    GameGiftInfoRespEntity data;
    @SerializedName("success")
    boolean success;
    @SerializedName("total")
    int total;

    public GameGiftInfoRespEntity getData(){
        return this.data;
    }

    public boolean getSuccess(){
        return this.success;
    }

    public int getTotal(){
        return this.total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable delegates to the nested entity's own writeToParcel, which in turn writes
        // its gift list.
        dest.writeParcelable(data, flags);
        dest.writeValue(success);
        dest.writeInt(total);
    }

    public static final Parcelable.Creator<GameGiftListRespEntity> CREATOR = new Parcelable.Creator<GameGiftListRespEntity>() {
        @Override
        public GameGiftListRespEntity[] newArray(int size) {
            return new GameGiftListRespEntity[size];
        }

        @Override
        public GameGiftListRespEntity createFromParcel(Parcel source) {
            GameGiftInfoRespEntity data = source.readParcelable(GameGiftInfoRespEntity.class.getClassLoader());
            boolean success = (boolean)source.readValue(Boolean.class.getClassLoader());
            // Read last because it was written last; an extra field added before it must be added
            // at the same position on both sides.
            int total = source.readInt();
            return new Builder().setData(data).setSuccess(success).setTotal(total).getGameGiftListRespEntity();
        }
    };

    public static class Builder{
        /**
         * One instance is mutated by every setter and returned directly by the getter.
         */
        private GameGiftListRespEntity gameGiftListRespEntity = new GameGiftListRespEntity();
        public Builder setData(GameGiftInfoRespEntity data){
            gameGiftListRespEntity.data = data;
            return this;
        }

        public Builder setSuccess(boolean success){
            gameGiftListRespEntity.success = success;
            return this;
        }

        public Builder setTotal(int total){
            gameGiftListRespEntity.total = total;
            return this;
        }

        public GameGiftListRespEntity getGameGiftListRespEntity(){
            return this.gameGiftListRespEntity;
        }
    }
}
