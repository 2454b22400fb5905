/*
 * Holds the strategy tag list response as Gson reads it from the JSON keys success and data, with
 * no total field. The class can also be passed between components as a Parcelable. writeToParcel
 * writes success, then the list, and CREATOR reads them in that order. Its Builder goes through
 * the class's public setters rather than assigning fields directly.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GameStrategyTagsRespEntity implements Parcelable {
    @SerializedName("success")
    boolean success;
    @SerializedName("data")
    List<GameStrategyTagItemRespEntity> data;

    public boolean getSuccess() {
        return success;
    }

    public List<GameStrategyTagItemRespEntity> getData() {
        return data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(List<GameStrategyTagItemRespEntity> data) {
        this.data = data;
    }

    public static final Parcelable.Creator<GameStrategyTagsRespEntity> CREATOR = new Parcelable.Creator<GameStrategyTagsRespEntity>() {

        @Override
        public GameStrategyTagsRespEntity[] newArray(int size) {
            return new GameStrategyTagsRespEntity[size];
        }

        @Override
        public GameStrategyTagsRespEntity createFromParcel(Parcel source) {
            // success is read first to match the write order, and the cast unboxes the Boolean
            // that writeValue stored.
            boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
            List<GameStrategyTagItemRespEntity> data = new ArrayList<GameStrategyTagItemRespEntity>();
            // readList fills the new list, using the GameStrategyTagItemRespEntity class loader to
            // rebuild each parceled element.
            source.readList(data, GameStrategyTagItemRespEntity.class.getClassLoader());
            return new GameStrategyTagsRespEntity.Builder()
                    .setSuccess(success)
                    .setData(data)
                    .getStrategyTagsRespEntity();
        }
    };

    /**
     * Fills one entity made in the constructor by calling its public setters, so any logic added
     * to those setters also runs during parcel reads. The getter returns that same instance.
     */
    public static class Builder {
        private GameStrategyTagsRespEntity strategyTagsRespEntity;

        public Builder() {
            strategyTagsRespEntity = new GameStrategyTagsRespEntity();
        }

        public GameStrategyTagsRespEntity.Builder setSuccess(boolean success) {
            strategyTagsRespEntity.setSuccess(success);
            return this;
        }

        public GameStrategyTagsRespEntity.Builder setData(List<GameStrategyTagItemRespEntity> data) {
            strategyTagsRespEntity.setData(data);
            return this;
        }

        public GameStrategyTagsRespEntity getStrategyTagsRespEntity() {
            return strategyTagsRespEntity;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order success, then data, must stay the same as the reads in createFromParcel.
        dest.writeValue(this.success);
        dest.writeList(this.data);
    }
}
