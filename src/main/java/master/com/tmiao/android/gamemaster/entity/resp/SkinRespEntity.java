/*
 * Holds a skin list response with a success flag, a total count and the skin items, mapped by Gson
 * from "success", "total" and "data". It parcels the flag, then the total, then the list, and
 * CREATOR reads them in exactly that order before building a new instance through the Builder. The
 * total is stored independently, and nothing here checks it against the size of data.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤数据
 */
public class SkinRespEntity implements Parcelable {

    @SerializedName("success")
    boolean success;

    /**
     * Taken as sent in the JSON and never derived from data, so the two values can disagree.
     */
    @SerializedName("total")
    int total;

    @SerializedName("data")
    List<SkinItemRespEntity> data;

    public boolean getSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public List<SkinItemRespEntity> getData() {
        return data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<SkinItemRespEntity> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(success);
        dest.writeInt(total);
        dest.writeList(data);
    }

    public static final Creator<SkinRespEntity> CREATOR = new Creator<SkinRespEntity>() {

        @Override
        public SkinRespEntity[] newArray(int size) {
            return new SkinRespEntity[size];
        }

        @Override
        public SkinRespEntity createFromParcel(Parcel source) {
            // Read first because writeToParcel writes the boxed flag first; reading the int before
            // it would misalign every later value.
            boolean success = (Boolean) (source.readValue(Boolean.class
                    .getClassLoader()));
            int total = source.readInt();
            List<SkinItemRespEntity> data = new ArrayList<SkinItemRespEntity>();
            // Read last into a new ArrayList, using the item class loader to rebuild each element.
            source.readList(data, SkinItemRespEntity.class.getClassLoader());
            return new SkinRespEntity.Builder().setSuccess(success)
                        .setTotal(total).setData(data).getSkinRespEntity();
        }
    };

    public static class Builder {

        private SkinRespEntity skinRespEntity;

        public Builder() {
            skinRespEntity = new SkinRespEntity();
        }

        public Builder setSuccess(boolean success) {
            skinRespEntity.success = success;
            return this;
        }

        public Builder setTotal(int total) {
            skinRespEntity.total = total;
            return this;
        }

        public Builder setData(List<SkinItemRespEntity> data) {
            skinRespEntity.data = data;
            return this;
        }

        public SkinRespEntity getSkinRespEntity() {
            return skinRespEntity;
        }
    }
}
