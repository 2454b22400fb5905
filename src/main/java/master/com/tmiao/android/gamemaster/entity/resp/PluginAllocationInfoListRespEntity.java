/*
 * Holds the plugin package version info response: a success string and a list of
 * PluginAllocationInfoRespEntity entries, which Gson maps from "success" and "data". Callers can
 * set fields directly with the setters or chain the Builder. writeToParcel writes the list and
 * then the string. CREATOR reverses this by reading into a new ArrayList, then reading the string,
 * then building a fresh instance. Reordering either method alone misaligns the parcel.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件包版本信息响应参数
 */
public class PluginAllocationInfoListRespEntity implements Parcelable {

    @SerializedName("success")
    String success = "";

    @SerializedName("data")
    List<PluginAllocationInfoRespEntity> data;

    public List<PluginAllocationInfoRespEntity> getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(List<PluginAllocationInfoRespEntity> data) {
        this.data = data;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(data);
        dest.writeString(success);
    }

    public static final Creator<PluginAllocationInfoListRespEntity> CREATOR = new Creator<PluginAllocationInfoListRespEntity>() {

        @Override
        public PluginAllocationInfoListRespEntity[] newArray(int size) {
            return new PluginAllocationInfoListRespEntity[size];
        }

        @Override
        public PluginAllocationInfoListRespEntity createFromParcel(Parcel source) {
            List<PluginAllocationInfoRespEntity> data = new ArrayList<PluginAllocationInfoRespEntity>();
            // Passing the element class's loader lets readList recreate each entry as a
            // PluginAllocationInfoRespEntity.
            source.readList(data, PluginAllocationInfoRespEntity.class.getClassLoader());
            String success = (String) (source.readString());
            return new PluginAllocationInfoListRespEntity
                           .Builder().setData(data)
                           .setSuccess(success).getPluginAllocationInfoListRespEntity();
        }
    };

    public static class Builder {

        /**
         * The one instance every Builder setter writes to; the getter returns this same object,
         * not a copy.
         */
        private PluginAllocationInfoListRespEntity pluginAllocationInfoListRespEntity;

        public Builder() {
            pluginAllocationInfoListRespEntity = new PluginAllocationInfoListRespEntity();
        }

        public Builder setData(List<PluginAllocationInfoRespEntity> data) {
            pluginAllocationInfoListRespEntity.data = data;
            return this;
        }

        public Builder setSuccess(String success) {
            pluginAllocationInfoListRespEntity.success = success;
            return this;
        }

        public PluginAllocationInfoListRespEntity getPluginAllocationInfoListRespEntity() {
            return pluginAllocationInfoListRespEntity;
        }
    }
}
