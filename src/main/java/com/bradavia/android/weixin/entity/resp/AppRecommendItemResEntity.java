/*
 * Gson-mapped recommended-app list item with an integer id and string fields for package name,
 * thumbnail, download URL, introduction, name and size. Instances are read-only; besides Gson, the
 * nested Builder is the only way to fill one. Strings default to empty and the id to 0.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐应用
 */
public class AppRecommendItemResEntity {

    @SerializedName("id")
    int id;

    @SerializedName("pkgname")
    String pkgname = "";

    @SerializedName("thumburl")
    String thumburl = "";

    @SerializedName("downloadurl")
    String downloadurl = "";

    @SerializedName("introduction")
    String introduction = "";

    @SerializedName("name")
    String name = "";

    @SerializedName("size")
    String size = "";

    public int getId() {
        return id;
    }

    public String getPkgname() {
        return pkgname;
    }

    public String getThumburl() {
        return thumburl;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    /**
     * Builds by mutating one entity: every setter writes into it and returns the builder.
     * getAppRecommendItemResEntity returns that same object each time, so setters called after it
     * still change the result, and a null argument replaces the empty default.
     */
    public static class Builder {

        private AppRecommendItemResEntity entity = new AppRecommendItemResEntity();

        public Builder setId(int id) {
            entity.id = id;
            return this;
        }

        public Builder setPkgname(String pkgname) {
            entity.pkgname = pkgname;
            return this;
        }

        public Builder setThumburl(String thumburl) {
            entity.thumburl = thumburl;
            return this;
        }

        public Builder setDownloadurl(String downloadurl) {
            entity.downloadurl = downloadurl;
            return this;
        }

        public Builder setIntroduction(String introduction) {
            entity.introduction = introduction;
            return this;
        }

        public Builder setName(String name) {
            entity.name = name;
            return this;
        }

        public Builder setSize(String size) {
            entity.size = size;
            return this;
        }

        public AppRecommendItemResEntity getAppRecommendItemResEntity() {
            return entity;
        }
    }
}
