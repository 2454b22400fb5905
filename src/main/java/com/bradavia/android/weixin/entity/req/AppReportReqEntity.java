/*
 * Gson-mapped request body describing one installed app: display name, package name, integer
 * version code and version name. Fields are set only through the nested Builder.
 */
package com.bradavia.android.weixin.entity.req;

import com.google.gson.annotations.SerializedName;

/**
 * 上报的已安装应用
 */
public class AppReportReqEntity {

    @SerializedName("name")
    String name = "";

    @SerializedName("packagename")
    String packagename = "";

    @SerializedName("version")
    int version;

    @SerializedName("versionname")
    String versionname = "";

    public String getName() {
        return name;
    }

    public String getPackagename() {
        return packagename;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionname() {
        return versionname;
    }

    /**
     * Writes straight into one entity instance, and getAppReportReqEntity returns that same
     * instance, so setters called after it still change the returned object. Passing null
     * overrides the empty-string defaults.
     */
    public static class Builder {

        private AppReportReqEntity entity = new AppReportReqEntity();

        public Builder setName(String name) {
            entity.name = name;
            return this;
        }

        public Builder setPackagename(String packagename) {
            entity.packagename = packagename;
            return this;
        }

        public Builder setVersion(int version) {
            entity.version = version;
            return this;
        }

        public Builder setVersionname(String versionname) {
            entity.versionname = versionname;
            return this;
        }

        public AppReportReqEntity getAppReportReqEntity() {
            return entity;
        }
    }
}
