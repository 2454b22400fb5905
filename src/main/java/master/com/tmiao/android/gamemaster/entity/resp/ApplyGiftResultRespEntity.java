/*
 * Holds the outcome of one gift-pack application: whether it was applied and the pack code, parsed
 * by Gson from "isApply" and "packCode". It travels nested inside ApplyGameGiftRespEntity, which
 * writes it with writeParcelable. writeToParcel and CREATOR keep the same order, the flag first
 * and then the code, and the Builder assembles the instance.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApplyGiftResultRespEntity implements Parcelable {
    @SerializedName("isApply")
    boolean isApply;
    @SerializedName("packCode")
    String packCode = "";

    public boolean getIsApply() {
        return isApply;
    }

    public String getPackCode() {
        return packCode;
    }

    public static final Creator<ApplyGiftResultRespEntity> CREATOR = new Creator<ApplyGiftResultRespEntity>() {

        @Override
        public ApplyGiftResultRespEntity[] newArray(int size) {
            return new ApplyGiftResultRespEntity[size];
        }

        @Override
        public ApplyGiftResultRespEntity createFromParcel(Parcel source) {
            // The flag was written with writeValue as a boxed Boolean, so it is cast back and
            // unboxed here, before the code string is read.
            boolean isApply = (Boolean) source.readValue(Boolean.class.getClassLoader());
            String packCode = source.readString();
            return new Builder()
                    .setIsApply(isApply)
                    .setPackCode(packCode)
                    .getApplyGiftResultRespEntity();
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(isApply);
        dest.writeString(packCode);
    }

    public static class Builder {
        /**
         * getApplyGiftResultRespEntity returns this same instance each time, so setters called
         * after the get still change it.
         */
        private ApplyGiftResultRespEntity applyGiftResultRespEntity = new ApplyGiftResultRespEntity();

        public Builder setIsApply(boolean isApply) {
            applyGiftResultRespEntity.isApply = isApply;
            return this;
        }

        public Builder setPackCode(String packCode) {
            applyGiftResultRespEntity.packCode = packCode;
            return this;
        }

        public ApplyGiftResultRespEntity getApplyGiftResultRespEntity() {
            return applyGiftResultRespEntity;
        }
    }
}
