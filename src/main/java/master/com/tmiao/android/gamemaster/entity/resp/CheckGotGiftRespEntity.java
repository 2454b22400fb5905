/*
 * Carries the reply to a check of which gifts were already obtained: a list of strings under
 * "data" and a "success" flag, both set by Gson. In a Parcel the list is written first with
 * writeList, then the flag with writeValue. CREATOR reads them in the same order into a new
 * ArrayList and builds the instance with the Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CheckGotGiftRespEntity implements Parcelable {
    @SerializedName("data")
    List<String> data;
    @SerializedName("success")
    boolean success;

    public List<String> getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    public static final Creator<CheckGotGiftRespEntity> CREATOR = new Creator<CheckGotGiftRespEntity>() {

        @Override
        public CheckGotGiftRespEntity[] newArray(int size) {
            return new CheckGotGiftRespEntity[size];
        }

        @Override
        public CheckGotGiftRespEntity createFromParcel(Parcel source) {
            List<String> data = new ArrayList<String>();
            // readList appends to the list it is given, so starting from a fresh empty ArrayList
            // yields exactly the written strings, in their written order.
            source.readList(data, String.class.getClassLoader());
            // writeValue boxed the flag as a Boolean, and this cast unboxes it; it must be read
            // after the list, matching writeToParcel.
            boolean success = (Boolean) source.readValue(boolean.class.getClassLoader());
            return new CheckGotGiftRespEntity.Builder().setData(data)
                    .setSuccess(success).getCheckGotGiftRespEntity();
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(data);
        dest.writeValue(success);
    }

    public static class Builder {
        /**
         * getCheckGotGiftRespEntity returns this one instance, so later setter calls still change
         * the returned object.
         */
        private CheckGotGiftRespEntity checkGotGiftRespEntity = new CheckGotGiftRespEntity();

        public Builder setData(List<String> data) {
            checkGotGiftRespEntity.data = data;
            return this;
        }

        public Builder setSuccess(boolean success) {
            checkGotGiftRespEntity.success = success;
            return this;
        }

        public CheckGotGiftRespEntity getCheckGotGiftRespEntity() {
            return checkGotGiftRespEntity;
        }
    }
}
