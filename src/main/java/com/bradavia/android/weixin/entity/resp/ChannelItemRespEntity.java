/*
 * Describes one channel decoded by Gson, including its display settings, widgets and
 * sub-categories, and makes it Parcelable for passing between Android components. Equality and
 * hashing use id alone, so two channels with the same id count as one in lists and sets, whatever
 * their other fields hold. The Builder sets only id and name for channels made in code.
 * writeToParcel and CREATOR copy all ten fields in one fixed order.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 频道
 */
public class ChannelItemRespEntity implements Parcelable {

    @SerializedName("id")
    String id = "";

    @SerializedName("name")
    String name = "";

    @SerializedName("aliasname")
    String aliasname = "";

    @SerializedName("type")
    int type;

    @SerializedName("flag")
    String flag = "";

    @SerializedName("sort")
    int sort;

    @SerializedName("fragmentname")
    String fragmentname = "";

    @SerializedName("isselected")
    int isselected;

    @SerializedName("widget")
    List<WidgetItemRespEntity> widget;

    @SerializedName("sub")
    List<SubcategoryItemRespEntity> sub;

    public String getId() {
        return id;
    }

    /**
     * Changing id also changes the results of equals and hashCode, so id must not change while the
     * channel sits in a hash-based collection.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasname() {
        return aliasname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFlag() {
        return flag;
    }

    public int getSort() {
        return sort;
    }

    public String getFragmentname() {
        return fragmentname;
    }

    public int getIsselected() {
        return isselected;
    }

    public void setIsselected(int isselected) {
        this.isselected = isselected;
    }

    public List<WidgetItemRespEntity> getWidget() {
        return widget;
    }

    public List<SubcategoryItemRespEntity> getSub() {
        return sub;
    }

    /**
     * 以 id 判断相同
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelItemRespEntity)) {
            return false;
        }
        ChannelItemRespEntity that = (ChannelItemRespEntity) o;
        // A null-safe string comparison: channels with ids "3" and "3" match even if their names
        // differ, and two null ids also match.
        return (id == null ? that.id == null : id.equals(that.id));
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0, and equal ids give equal hashes.
        return (id == null ? 0 : id.hashCode());
    }

    /**
     * Fills only id and name. The other strings keep their empty defaults, the ints stay 0 and
     * both lists stay null.
     */
    public static class Builder {

        private ChannelItemRespEntity entity = new ChannelItemRespEntity();

        public Builder setId(String id) {
            entity.id = id;
            return this;
        }

        public Builder setName(String name) {
            entity.name = name;
            return this;
        }

        public ChannelItemRespEntity getChannelItemRespEntity() {
            return entity;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(aliasname);
        dest.writeInt(type);
        dest.writeString(flag);
        dest.writeInt(sort);
        dest.writeString(fragmentname);
        dest.writeInt(isselected);
        // writeList writes a marker for a null list, so a null widget or sub list comes back as
        // null after the round trip. The items must be of types that Parcel can write.
        dest.writeList(widget);
        dest.writeList(sub);
    }

    public static final Creator<ChannelItemRespEntity> CREATOR = new Creator<ChannelItemRespEntity>() {

        @Override
        public ChannelItemRespEntity createFromParcel(Parcel in) {
            ChannelItemRespEntity entity = new ChannelItemRespEntity();
            entity.id = in.readString();
            entity.name = in.readString();
            entity.aliasname = in.readString();
            entity.type = in.readInt();
            entity.flag = in.readString();
            entity.sort = in.readInt();
            entity.fragmentname = in.readString();
            entity.isselected = in.readInt();
            // readArrayList builds new ArrayLists, using this class's loader to resolve the item
            // types. The casts are unchecked and rely on the lists having been written by
            // writeToParcel.
            entity.widget = (List<WidgetItemRespEntity>) in.readArrayList(ChannelItemRespEntity.class.getClassLoader());
            entity.sub = (List<SubcategoryItemRespEntity>) in.readArrayList(ChannelItemRespEntity.class.getClassLoader());
            return entity;
        }

        @Override
        public ChannelItemRespEntity[] newArray(int size) {
            return new ChannelItemRespEntity[size];
        }
    };
}
