/*
 * Holds one recommended-games response that Gson fills from the JSON keys success, data and total.
 * The class can also be passed between Android components as a Parcelable. writeToParcel writes
 * the three fields in a fixed order, and CREATOR reads them back in that same order and builds a
 * new object through Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GameRecommendListRespEntity implements Parcelable {
    @SerializedName("success")
    boolean success;
    @SerializedName("data")
    List<AppInfoRespEntity> data;
    @SerializedName("total")
    int total;

    public boolean getSuccess() {
        return success;
    }

    public List<AppInfoRespEntity> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public static final Parcelable.Creator<GameRecommendListRespEntity> CREATOR = new Parcelable.Creator<GameRecommendListRespEntity>() {

        @Override
        public GameRecommendListRespEntity[] newArray(int size) {
            return new GameRecommendListRespEntity[size];
        }

        @Override
        public GameRecommendListRespEntity createFromParcel(Parcel source) {
            // writeToParcel boxes success through writeValue, so it comes back here as a Boolean
            // and the cast unboxes it; it is read first because it was written first.
            boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
            List<AppInfoRespEntity> data = new ArrayList<AppInfoRespEntity>();
            // readList appends to the new empty list and uses the AppInfoRespEntity class loader
            // to rebuild each element that writeList stored.
            source.readList(data, AppInfoRespEntity.class.getClassLoader());
            int total = source.readInt();
            return new GameRecommendListRespEntity.Builder().setSuccess(success).setData(data).setTotal(total).getGameRecommondListRespEntity();
        }
    };


    /**
     * Creates one entity up front, and every setter writes into that same instance and returns the
     * builder for chaining. The getter returns the instance itself, so a setter called afterwards
     * still changes an object already handed out.
     */
    public static class Builder {
        private GameRecommendListRespEntity gameRecommondListRespEntity;

        public Builder() {
            gameRecommondListRespEntity = new GameRecommendListRespEntity();
        }

        public GameRecommendListRespEntity.Builder setSuccess(boolean success) {
            gameRecommondListRespEntity.success = success;
            return this;
        }

        public GameRecommendListRespEntity.Builder setData(List<AppInfoRespEntity> data) {
            gameRecommondListRespEntity.data = data;
            return this;
        }

        public GameRecommendListRespEntity.Builder setTotal(int total) {
            gameRecommondListRespEntity.total = total;
            return this;
        }

        public GameRecommendListRespEntity getGameRecommondListRespEntity() {
            return gameRecommondListRespEntity;
        }


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order success, data, total must match createFromParcel exactly; moving one write
        // without its read shifts every value after it.
        dest.writeValue(this.success);
        dest.writeList(this.data);
        dest.writeInt(this.total);
    }
}
