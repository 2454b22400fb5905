/*
 * Carries a gift list response whose success flag and entries Gson maps from the "success" and
 * "data" keys. The object is parcelled as the list, then the flag. CREATOR reads the same two
 * values in that order and passes them through a Builder, which writes straight into the
 * package-private fields of the one instance it owns.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyGiftListRespEntity implements Parcelable {
    @SerializedName("success")
    boolean success;

    @SerializedName("data")
    List<GameGiftRespEntity> data;

    public List<GameGiftRespEntity> getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(data);
        dest.writeValue(success);
    }

    public static final Creator<MyGiftListRespEntity> CREATOR = new Creator<MyGiftListRespEntity>() {

        @Override
        public MyGiftListRespEntity[] newArray(int size) {
            return new MyGiftListRespEntity[size];
        }

        @Override
        public MyGiftListRespEntity createFromParcel(Parcel source) {
            List<GameGiftRespEntity> data = new ArrayList<GameGiftRespEntity>();
            // Must come before the Boolean read to match writeToParcel, since Parcel reads values
            // by position.
            source.readList(data, GameGiftRespEntity.class.getClassLoader());
            boolean success = (Boolean) (source.readValue(Boolean.class
                    .getClassLoader()));
            return new Builder().setData(data).setSuccess(success).getGameGiftListRespEntity();
        }
    };

    public static class Builder {

        private MyGiftListRespEntity gameGiftListRespEntity;

        /**
         * Each Builder wraps exactly one entity, so calling a setter after the getter still
         * changes the object already returned.
         */
        public Builder() {
            gameGiftListRespEntity = new MyGiftListRespEntity();
        }

        public Builder setData(List<GameGiftRespEntity> data) {
            gameGiftListRespEntity.data = data;
            return this;
        }

        public Builder setSuccess(boolean success) {
            gameGiftListRespEntity.success = success;
            return this;
        }

        public MyGiftListRespEntity getGameGiftListRespEntity() {
            return gameGiftListRespEntity;
        }
    }
}
