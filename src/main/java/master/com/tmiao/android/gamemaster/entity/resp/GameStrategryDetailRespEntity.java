/*
 * Wraps a single strategy item and a success flag as Gson reads them from the JSON keys data and
 * success. The class can also be passed between components as a Parcelable. writeToParcel nests
 * the item with writeParcelable, and CREATOR reads it back before success, then assembles the
 * result through Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameStrategryDetailRespEntity implements Parcelable {
    @SerializedName("data")
    GameStrategryItemRespEntity data;
    @SerializedName("success")
    boolean success;

    public GameStrategryItemRespEntity getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    public static final Parcelable.Creator<GameStrategryDetailRespEntity> CREATOR = new Parcelable.Creator<GameStrategryDetailRespEntity>() {

        @Override
        public GameStrategryDetailRespEntity[] newArray(int size) {
            return new GameStrategryDetailRespEntity[size];
        }

        @Override
        public GameStrategryDetailRespEntity createFromParcel(Parcel source) {
            // readParcelable resolves the item's class with the given loader and rebuilds it
            // through GameStrategryItemRespEntity's own CREATOR. A null item that writeParcelable
            // stored reads back as null.
            GameStrategryItemRespEntity data = source.readParcelable(GameStrategryItemRespEntity.class.getClassLoader());
            // success was boxed by writeValue, so it returns as a Boolean and the cast unboxes it.
            boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
            return new GameStrategryDetailRespEntity.Builder()
                    .setData(data)
                    .setSuccess(success)
                    .getGameStrategryDetailRespEntity();
        }
    };

    /**
     * The builder holds one instance from its constructor onward; setters write into it and the
     * getter returns it directly.
     */
    public static class Builder {
        private GameStrategryDetailRespEntity gameDetailRespEntity;

        public Builder() {
            gameDetailRespEntity = new GameStrategryDetailRespEntity();
        }

        public GameStrategryDetailRespEntity.Builder setData(GameStrategryItemRespEntity data) {
            gameDetailRespEntity.data = data;
            return this;
        }

        public GameStrategryDetailRespEntity.Builder setSuccess(boolean success) {
            gameDetailRespEntity.success = success;
            return this;
        }

        public GameStrategryDetailRespEntity getGameStrategryDetailRespEntity() {
            return gameDetailRespEntity;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to the nested item; this write order, data then success, is what
        // createFromParcel expects.
        dest.writeParcelable(this.data, flags);
        dest.writeValue(this.success);
    }
}
