/*
 * Holds a paged list of strategy items as Gson reads it from the JSON keys data, success and
 * total, and lets it cross component boundaries as a Parcelable. writeToParcel writes the list,
 * then the flag, then the total. CREATOR reads them in the same order and assembles a new object
 * through Builder, while each list element parcels itself through GameStrategryItemRespEntity.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GameStrategryListRespEntity implements Parcelable {
    @SerializedName("data")
    List<GameStrategryItemRespEntity> data;
    @SerializedName("success")
    boolean success;
    @SerializedName("total")
    int total;

    public List<GameStrategryItemRespEntity> getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public static final Parcelable.Creator<GameStrategryListRespEntity> CREATOR = new Parcelable.Creator<GameStrategryListRespEntity>() {

        @Override
        public GameStrategryListRespEntity[] newArray(int size) {
            return new GameStrategryListRespEntity[size];
        }

        @Override
        public GameStrategryListRespEntity createFromParcel(Parcel source) {
            List<GameStrategryItemRespEntity> data = new ArrayList<GameStrategryItemRespEntity>();
            // The list is read first because it was written first, and the item class loader lets
            // readList rebuild each GameStrategryItemRespEntity element.
            source.readList(data, GameStrategryItemRespEntity.class.getClassLoader());
            // writeValue boxed success, so it comes back as a Boolean and is unboxed by the cast.
            boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
            int total = source.readInt();
            return new GameStrategryListRespEntity.Builder().setData(data).setSuccess(success).setTotal(total).getGameStrategryListRespEntity();
        }
    };

    /**
     * One instance is made in the constructor. Each chained setter writes into it, and the getter
     * returns that same object.
     */
    public static class Builder {
        private GameStrategryListRespEntity gameStrategryListRespEntity;

        public Builder() {
            gameStrategryListRespEntity = new GameStrategryListRespEntity();
        }

        public GameStrategryListRespEntity.Builder setData(List<GameStrategryItemRespEntity> data) {
            gameStrategryListRespEntity.data = data;
            return this;
        }

        public GameStrategryListRespEntity.Builder setSuccess(boolean success) {
            gameStrategryListRespEntity.success = success;
            return this;
        }

        public GameStrategryListRespEntity.Builder setTotal(int total) {
            gameStrategryListRespEntity.total = total;
            return this;
        }

        public GameStrategryListRespEntity getGameStrategryListRespEntity() {
            return gameStrategryListRespEntity;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order data, success, total must match the reads in createFromParcel one for one.
        dest.writeList(this.data);
        dest.writeValue(this.success);
        dest.writeInt(this.total);
    }
}
