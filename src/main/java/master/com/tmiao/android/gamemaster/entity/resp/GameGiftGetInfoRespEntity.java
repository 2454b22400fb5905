/*
 * Holds the outcome of a gift claim, read by Gson from "isApply", "packCode" and "errorMsg", and
 * carries it across a Parcel. The parcel layout is the flag, then the code, then the message. The
 * CREATOR reads those three values in the same order and builds the instance with chained Builder
 * setters.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 礼包领取返回实体对象
 */
public class GameGiftGetInfoRespEntity implements Parcelable{

    @SerializedName("isApply")
    boolean isApply;
    @SerializedName("packCode")
    String packCode = "";
    @SerializedName("errorMsg")
    String errorMsg = "";

    public boolean getIsApply(){
        return this.isApply;
    }

    public String getPackCode(){
        return this.packCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the boolean with its type, which is why the reader must use readValue
        // and unbox rather than a plain int read.
        dest.writeValue(isApply);
        dest.writeString(packCode);
        dest.writeString(errorMsg);
    }

    public static final Parcelable.Creator<GameGiftGetInfoRespEntity> CREATOR = new Parcelable.Creator<GameGiftGetInfoRespEntity>() {
        @Override
        public GameGiftGetInfoRespEntity[] newArray(int size) {
            return new GameGiftGetInfoRespEntity[size];
        }

        @Override
        public GameGiftGetInfoRespEntity createFromParcel(Parcel source) {
            // The read order must match the write order above: flag, then packCode, then errorMsg.
            boolean isApply = (boolean)source.readValue(Boolean.class.getClassLoader());
            String packCode = source.readString();
            String errorMsg = source.readString();
            // The strings read here overwrite the empty-string defaults, so a null that was
            // written comes back as null.
            return new Builder().setIsApply(isApply).setPackCode(packCode).setErrorMsg(errorMsg).getGameGiftGetInfoRespEntity();
        }
    };

    public static class Builder{
        /**
         * Single shared instance: every setter mutates it and the getter returns it, not a copy.
         */
        private GameGiftGetInfoRespEntity gameGiftGetInfoRespEntity = new GameGiftGetInfoRespEntity();

        public Builder setIsApply(boolean isApply){
            gameGiftGetInfoRespEntity.isApply = isApply;
            return this;
        }

        public Builder setPackCode(String packCode){
            gameGiftGetInfoRespEntity.packCode = packCode;
            return this;
        }

        public Builder setErrorMsg(String errorMsg){
            gameGiftGetInfoRespEntity.errorMsg = errorMsg;
            return this;
        }

        public GameGiftGetInfoRespEntity getGameGiftGetInfoRespEntity(){
            return gameGiftGetInfoRespEntity;
        }
    }
}
