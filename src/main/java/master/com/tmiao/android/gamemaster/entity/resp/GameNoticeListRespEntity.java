/*
 * Notice-list reply holding a list of GameNoticeItemRespEntity under "data", a "success" flag and
 * an integer "total", all filled by Gson. Fields can be changed either through plain setters on an
 * existing entity or through a Builder that fills an instance it creates. Parcelling writes the
 * list, then the flag, then the total. createFromParcel reads them in that order into a new
 * ArrayList and locals, then builds the result through the Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏公告列表返回实体
 */
public class GameNoticeListRespEntity implements Parcelable {
    @SerializedName("data")
    List<GameNoticeItemRespEntity> data;

    @SerializedName("success")
    boolean success;

    @SerializedName("total")
    int total;

    public List<GameNoticeItemRespEntity> getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The entity keeps the given list by reference without copying it; unlike the Builder, these
     * setters return nothing and cannot be chained.
     */
    public void setData(List<GameNoticeItemRespEntity> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList passes each element to writeValue, so every element must be of a type Parcel
        // can write.
        dest.writeList(data);
        dest.writeValue(success);
        dest.writeInt(total);
    }

    public static final Parcelable.Creator<GameNoticeListRespEntity> CREATOR = new Parcelable.Creator<GameNoticeListRespEntity>() {
        @Override
        public GameNoticeListRespEntity[] newArray(int size) {
            return new GameNoticeListRespEntity[size];
        }

        @Override
        public GameNoticeListRespEntity createFromParcel(Parcel source) {
            // A fresh ArrayList is always supplied, so a rebuilt object never carries a null list.
            List<GameNoticeItemRespEntity> data = new ArrayList<GameNoticeItemRespEntity>();
            // The class loader lets the parcel locate each element's CREATOR while reading.
            source.readList(data,GameNoticeItemRespEntity.class.getClassLoader());
            // Read order list, flag, total matches writeToParcel; changing one side without the
            // other breaks every later read.
            boolean success = (boolean)source.readValue(Boolean.class.getClassLoader());
            int total = source.readInt();
            return new Builder().setData(data).setSuccess(success).setTotal(total).getGameNoticeListRespEntity();
        }
    };

    public static class Builder {
        /**
         * One instance created with the builder; setters mutate it and the getter returns that
         * same object.
         */
        private GameNoticeListRespEntity gameNoticeListRespEntity = new GameNoticeListRespEntity();

        public Builder setData(List<GameNoticeItemRespEntity> data){
            gameNoticeListRespEntity.data = data;
            return this;
        }
        public Builder setSuccess(boolean success){
            gameNoticeListRespEntity.success = success;
            return this;
        }
        public Builder setTotal(int total){
            gameNoticeListRespEntity.total = total;
            return this;
        }

        public GameNoticeListRespEntity getGameNoticeListRespEntity(){
            return gameNoticeListRespEntity;
        }
    }
}
