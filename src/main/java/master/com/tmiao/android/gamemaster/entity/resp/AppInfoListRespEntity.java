/*
 * Holds a paged list of app records as Gson parses them from JSON, and lets that list travel
 * through an Android Parcel. Gson fills the three fields by their serialized keys. writeToParcel
 * and CREATOR.createFromParcel must keep the same order: the list, then the success string, then
 * the total int. If they differ, every read after the first mismatch lands on the wrong value. The
 * creator rebuilds the object through the nested Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppInfoListRespEntity implements Parcelable {
    @SerializedName("data")
    List<AppInfoRespEntity> data;
    @SerializedName("total")
    int total;
    @SerializedName("success")
    String success = "";

    public List<AppInfoRespEntity> getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static final Creator<AppInfoListRespEntity> CREATOR = new Creator<AppInfoListRespEntity>() {

        @Override
        public AppInfoListRespEntity[] newArray(int size) {
            return new AppInfoListRespEntity[size];
        }

        @Override
        public AppInfoListRespEntity createFromParcel(Parcel source) {
            // readList fills this empty list, loading each element with the AppInfoRespEntity
            // class loader so that class's own CREATOR can rebuild it.
            List<AppInfoRespEntity>list = new ArrayList<AppInfoRespEntity>();
            source.readList(list, AppInfoRespEntity.class.getClassLoader());
            String success = source.readString();
            int total = source.readInt();
            return new AppInfoListRespEntity.Builder().setData(list).setTotal(total).setSuccess(success).getAppInfoListRespEntity();
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(data);
        dest.writeString(success);
        dest.writeInt(total);
    }

    public static class Builder{
        /**
         * Each Builder owns a single instance and getAppInfoListRespEntity returns that same
         * object, so a setter called after the get still changes the instance already handed out.
         */
        private AppInfoListRespEntity appInfoListRespEntity = new AppInfoListRespEntity();
        
        public Builder setData(List<AppInfoRespEntity> data){
            appInfoListRespEntity.data = data;
            return this;
        }
        
        public Builder setTotal(int total){
            appInfoListRespEntity.total = total;
            return this;
        }
        
        public Builder setSuccess(String success){
            appInfoListRespEntity.success = success;
            return this;
        }
        
        public AppInfoListRespEntity getAppInfoListRespEntity(){
            return appInfoListRespEntity;
        }
    }
}
