/*
 * Holds a paged list of save entries as Gson reads it from the JSON keys data, success and total.
 * The class can also be passed between components as a Parcelable. Unlike the recommend list, this
 * class writes data first, then success, then total, and CREATOR reads back in exactly that order
 * before assembling the object through Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GameSaveListRespEntity implements Parcelable {
    @SerializedName("data")
    List<GameSaveItemRespEntity> data;
    @SerializedName("success")
    boolean success;
    @SerializedName("total")
    int total;

    public List<GameSaveItemRespEntity> getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public static final Parcelable.Creator<GameSaveListRespEntity> CREATOR = new Parcelable.Creator<GameSaveListRespEntity>() {

        @Override
        public GameSaveListRespEntity[] newArray(int size) {
            return new GameSaveListRespEntity[size];
        }

        @Override
        public GameSaveListRespEntity createFromParcel(Parcel source) {
            List<GameSaveItemRespEntity> data = new ArrayList<GameSaveItemRespEntity>();
            // The list is read first because writeToParcel writes it first. The
            // GameSaveItemRespEntity class loader lets readList rebuild each parceled element.
            source.readList(data, GameSaveItemRespEntity.class.getClassLoader());
            // Comes back as a Boolean because writeValue boxed it, and the cast unboxes it.
            boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
            int total = source.readInt();
            return new GameSaveListRespEntity.Builder().setData(data).setSuccess(success).setTotal(total).getGameSaveListRespEntity();
        }
    };

    /**
     * Fills one entity created in the constructor. Each setter assigns a field and returns the
     * builder, and the getter returns that same instance rather than a copy.
     */
    public static class Builder {
        private GameSaveListRespEntity gameSaveListRespEntity;

        public Builder() {
            gameSaveListRespEntity = new GameSaveListRespEntity();
        }

        public GameSaveListRespEntity.Builder setData(List<GameSaveItemRespEntity> data) {
            gameSaveListRespEntity.data = data;
            return this;
        }

        public GameSaveListRespEntity.Builder setSuccess(boolean success) {
            gameSaveListRespEntity.success = success;
            return this;
        }

        public GameSaveListRespEntity.Builder setTotal(int total) {
            gameSaveListRespEntity.total = total;
            return this;
        }

        public GameSaveListRespEntity getGameSaveListRespEntity() {
            return gameSaveListRespEntity;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order data, success, total must stay the same as the reads in createFromParcel.
        dest.writeList(this.data);
        dest.writeValue(this.success);
        dest.writeInt(this.total);
    }
}
