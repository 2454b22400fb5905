/*
 * Describes one picture category decoded by Gson: id, name, aliasname, flag, sort and type codes,
 * pid and an icon address. Strings default to empty and ints to 0. Only the getters are public, so
 * code outside this package sets fields through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 美女图分类
 */
public class GirlCategoryItemRespEntity {

    @SerializedName("id")
    int id;

    @SerializedName("name")
    String name = "";

    @SerializedName("aliasname")
    String aliasname = "";

    @SerializedName("flag")
    String flag = "";

    @SerializedName("sort")
    int sort;

    @SerializedName("type")
    int type;

    @SerializedName("pid")
    int pid;

    @SerializedName("icon")
    String icon = "";

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAliasname() {
        return aliasname;
    }

    public String getFlag() {
        return flag;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public int getPid() {
        return pid;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Every setter writes into the single entity made when the builder is created and returns the
     * builder. The getter returns that same object, so setter calls made after it still change it,
     * and one builder should produce only one category.
     */
    public static class Builder {

        private GirlCategoryItemRespEntity entity = new GirlCategoryItemRespEntity();

        public Builder setId(int id) {
            entity.id = id;
            return this;
        }

        public Builder setName(String name) {
            entity.name = name;
            return this;
        }

        public Builder setAliasname(String aliasname) {
            entity.aliasname = aliasname;
            return this;
        }

        public Builder setFlag(String flag) {
            entity.flag = flag;
            return this;
        }

        public Builder setSort(int sort) {
            entity.sort = sort;
            return this;
        }

        public Builder setType(int type) {
            entity.type = type;
            return this;
        }

        public Builder setPid(int pid) {
            entity.pid = pid;
            return this;
        }

        public Builder setIcon(String icon) {
            entity.icon = icon;
            return this;
        }

        public GirlCategoryItemRespEntity getGirlCategoryItemRespEntity() {
            return entity;
        }
    }
}
