/*
 * Model for one channel entry. Gson fills it through the SerializedName keys, the nested Builder
 * sets it field by field, and it crosses Android components as a Parcelable. writeToParcel writes
 * the ten fields in a fixed order, and ChannelDomainCreator reads them back in that order and
 * rebuilds the object through the Builder, so the two classes must change together.
 */
package com.bradavia.android.weixin.mvp.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 资讯分类模型
 */
public class ChannelDomain implements Parcelable {
    /**
     * Fields are package-private and have no validation. id and flag start null, while name,
     * aliasname, fragmentname and icon start as empty strings when the object comes from the
     * constructor or Builder.
     */
    @SerializedName("id") String id;
    @SerializedName("name") String name = "";
    @SerializedName("aliasname") String aliasname = "";//字号标题
    @SerializedName("flag") String flag;
    @SerializedName("sort") int sort;
    /**
     * The selection state is kept as an int, not a boolean, so it is parcelled with writeInt like
     * the other int fields.
     */
    @SerializedName("isSelected") int isSelected;
    @SerializedName("fragmentname") String fragmentname = "";//fragment名字
    @SerializedName("type") int type;
    @SerializedName("gender") int gender;
    @SerializedName("icon") String icon = "";
    
    /**
     * Wraps one ChannelDomain that every setter mutates in place. getChannelDomain returns that
     * same instance rather than a copy, so setter calls made after it still change the returned
     * object.
     */
    public static class Builder{
        private ChannelDomain mChannelDomain;
        
        public Builder() {
            this.mChannelDomain = new ChannelDomain();
        }
        public Builder setId(String id) {
            this.mChannelDomain.id = id;
            return Builder.this;
        }
        public Builder setName(String name) {
            this.mChannelDomain.name = name;
            return Builder.this;
        }
        public Builder setAliasname(String aliasname) {
            this.mChannelDomain.aliasname = aliasname;
            return Builder.this;
        }
        public Builder setFlag(String flag) {
            this.mChannelDomain.flag = flag;
            return Builder.this;
        }
        public Builder setSort(int sort) {
            this.mChannelDomain.sort = sort;
            return Builder.this;
        }
        public Builder setIsSelected(int isSelected) {
            this.mChannelDomain.isSelected = isSelected;
            return Builder.this;
        }
        public Builder setFragmentname(String fragmentname) {
            this.mChannelDomain.fragmentname = fragmentname;
            return Builder.this;
        }
        public Builder setType(int type) {
            this.mChannelDomain.type = type;
            return Builder.this;
        }
        
        public Builder setGender(int gender) {
            this.mChannelDomain.gender = gender;
            return Builder.this;
        }
        public Builder setIcon(String icon) {
            this.mChannelDomain.icon = icon;
            return this;
        }
        /**
         * Can be called at any point and skips any check for unset fields. Anything not set keeps
         * the defaults the field declarations give.
         */
        public ChannelDomain getChannelDomain (){
            return mChannelDomain;
        }
        
    }

    /**
     * 资讯分类Id
     * @return String
     */
    public String getId() {
        return id;
    }  
     /**
      * 资讯分栏名称
      * @return String
      */
    public String getName() {
        return name;
    } 
    
    /**
     * 资讯分栏名称别名标题
     * @return String
     */
    public String getAliasname() {
        return aliasname;
    }

    /**
     *  资讯标识
     * @return String
     */
    public String getFlag() {
        return flag;
    }

    /**
     * 资讯排序
     * @return int
     */
    public int getSort() {
        return sort;
    }

    /**
     * 是否已选定
     * @return int
     */
    public int getIsSelected() {
        return isSelected;
    }
    
    /**
     * 分类类型
     * @return int
     */
    public int getType() {
        return type;
    }
    /**
     * 资讯fragment名字
     * @return String
     */
    public String getFragmentname() {
        return fragmentname;
    }
    /**
     * icon图标
     * @return String
     */
    public String getIcon() {
        return icon;
    } 
    /**
     * 性别
     * @return int
     */
    public int getGender() {
        return gender;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setAliasname(String aliasname) {
        this.aliasname = aliasname;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setFragmentname(String fragmentname) {
        this.fragmentname = fragmentname;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public void setGender(int gender) {
        this.gender = gender;
    }
    
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(aliasname);
        dest.writeString(flag);
        dest.writeInt(sort);
        dest.writeInt(isSelected);
        dest.writeString(fragmentname);
        dest.writeInt(type);
        dest.writeInt(gender);
        dest.writeString(icon);
    }
    /**
     * Android looks up this static field by name to unparcel the class. The reading logic is in
     * ChannelDomainCreator.
     */
    public static final Parcelable.Creator<ChannelDomain> CREATOR = new ChannelDomainCreator();
}
