/*
 * Groups a list of GameGiftRespEntity gifts with one "raidersURL" string, both filled by Gson.
 * writeToParcel writes the list with writeList, then the URL. createFromParcel reads the list into
 * a new ArrayList using GameGiftRespEntity's class loader, then reads the URL, and builds the
 * result through the Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包信息返回实体对象
 */
public class GameGiftInfoRespEntity implements Parcelable{

    @SerializedName("data")
    List<GameGiftRespEntity> data;
    @SerializedName("raidersURL")
    String raidersURL = "";

    public List<GameGiftRespEntity> getData(){
        return this.data;
    }

    public String getRaidersURL() {
        return raidersURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element through writeValue, so every element must be a type Parcel
        // can write.
        dest.writeList(this.data);
        dest.writeString(raidersURL);
    }

    public static final Parcelable.Creator<GameGiftInfoRespEntity> CREATOR = new Parcelable.Creator<GameGiftInfoRespEntity>() {
        @Override
        public GameGiftInfoRespEntity[] newArray(int size) {
            return new GameGiftInfoRespEntity[size];
        }

        @Override
        public GameGiftInfoRespEntity createFromParcel(Parcel source) {
            // The reader always supplies a fresh ArrayList here, so an entity rebuilt from a
            // parcel never has a null list.
            List<GameGiftRespEntity> data = new ArrayList<GameGiftRespEntity>();
            // The class loader lets the parcel find each element's CREATOR while reading.
            source.readList(data,GameGiftRespEntity.class.getClassLoader());
            String raidersURL = source.readString();
            return new Builder().setData(data).setRaidersURL(raidersURL).getGameGiftInfoRespEntity();
        }
    };

    public static class Builder{
        private GameGiftInfoRespEntity gameGiftInfoRespEntity = new GameGiftInfoRespEntity();

        /**
         * Stores the caller's list by reference; later changes to that list show through getData.
         */
        public Builder setData(List<GameGiftRespEntity> data){
            gameGiftInfoRespEntity.data = data;
            return this;
        }

        public Builder setRaidersURL(String raidersURL){
            gameGiftInfoRespEntity.raidersURL = raidersURL;
            return this;
        }

        public GameGiftInfoRespEntity getGameGiftInfoRespEntity(){
            return this.gameGiftInfoRespEntity;
        }
    }
}
