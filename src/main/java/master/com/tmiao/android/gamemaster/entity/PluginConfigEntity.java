/*
 * Carries a configuration version and a list of PluginInfoDbEntity items, and moves them across a
 * Parcel. writeToParcel writes the version and then the list, and CREATOR reads them back in that
 * same order. CREATOR then rebuilds the object through the nested Builder, which sets fields on
 * one instance and hands that instance out.
 */
package master.com.tmiao.android.gamemaster.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.data.entity.annotation.FieldName;

import java.util.ArrayList;
import java.util.List;

import master.com.tmiao.android.gamemaster.entity.db.PluginInfoDbEntity;

/**
 * 软件所有插件的配置文件
 *
 * 配置文件字段
 * version : 版本
 * list : 插件列表
 */
public class PluginConfigEntity implements Parcelable {

    @FieldName(name = "version")
    int version;//配置版本
    @FieldName(name = "list")
    List<PluginInfoDbEntity> list;//配置的每个插件的信息

    public int getVersion() {
        return version;
    }

    public List<PluginInfoDbEntity> getList() {
        return list;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setList(List<PluginInfoDbEntity> list) {
        this.list = list;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeList(list);
    }

    public static final Creator<PluginConfigEntity> CREATOR = new Creator<PluginConfigEntity>() {
        @Override
        public PluginConfigEntity[] newArray(int size) {
            return new PluginConfigEntity[size];
        }

        @Override
        public PluginConfigEntity createFromParcel(Parcel source) {
            // The order must match writeToParcel: the int first, then the list, or the bytes are
            // read as the wrong types.
            int version = source.readInt();
            // readList fills a fresh list, so a rebuilt entity always has a non-null list. The
            // element class's loader is passed so the items can be instantiated.
            List<PluginInfoDbEntity> list = new ArrayList<>();
            source.readList(list, PluginInfoDbEntity.class.getClassLoader());
            return new Builder().setVersion(version).setList(list).getPluginConfigEntity();
        }
    };

    /**
     * Each setter writes into the same instance, so getPluginConfigEntity returns that live object
     * and later setter calls still change it.
     */
    public static class Builder {
        private PluginConfigEntity pluginConfigEntity;

        public Builder() {
            pluginConfigEntity = new PluginConfigEntity();
        }

        public Builder setVersion(int version) {
            pluginConfigEntity.version = version;
            return this;
        }

        public Builder setList(List<PluginInfoDbEntity> list) {
            pluginConfigEntity.list = list;
            return this;
        }

        public PluginConfigEntity getPluginConfigEntity() {
            return pluginConfigEntity;
        }
    }
}
