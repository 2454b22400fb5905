/*
 * Carries the outcome of a points change: success flag, code, awarded score, description, and
 * remaining versus total times, filled by Gson from the keys named in each SerializedName. Unlike
 * most entities here it has setters, so callers can build or adjust one locally. It implements
 * Parcelable so it can travel in an Intent or Bundle. writeToParcel and CREATOR must list the same
 * fields in the same order, because a Parcel carries no field names.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 积分变化
 */
public class IntegralScoreEntity implements Parcelable {

    @SerializedName("success")
    boolean success;

    @SerializedName("code")
    String code = "";

    @SerializedName("score")
    int score;

    @SerializedName("description")
    String description = "";

    @SerializedName("remaintimes")
    int remaintimes;

    @SerializedName("totaltimes")
    int totaltimes;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRemaintimes() {
        return remaintimes;
    }

    public void setRemaintimes(int remaintimes) {
        this.remaintimes = remaintimes;
    }

    public int getTotaltimes() {
        return totaltimes;
    }

    public void setTotaltimes(int totaltimes) {
        this.totaltimes = totaltimes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // success travels as one byte, 1 for true and 0 for false, and CREATOR turns it back into
        // a boolean with readByte() != 0.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(code);
        dest.writeInt(score);
        dest.writeString(description);
        dest.writeInt(remaintimes);
        dest.writeInt(totaltimes);
    }

    public static final Creator<IntegralScoreEntity> CREATOR = new Creator<IntegralScoreEntity>() {

        @Override
        public IntegralScoreEntity createFromParcel(Parcel in) {
            IntegralScoreEntity entity = new IntegralScoreEntity();
            entity.success = in.readByte() != 0;
            // If writeToParcel wrote a null code, it comes back as null rather than the
            // empty-string default, because this assignment overwrites the initializer.
            entity.code = in.readString();
            entity.score = in.readInt();
            entity.description = in.readString();
            entity.remaintimes = in.readInt();
            entity.totaltimes = in.readInt();
            return entity;
        }

        @Override
        public IntegralScoreEntity[] newArray(int size) {
            return new IntegralScoreEntity[size];
        }
    };
}
