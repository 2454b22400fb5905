/*
 * Gson-mapped request body for one channel: id, alias name and name, all strings defaulting to
 * empty. Values are filled in only through the nested Builder.
 */
package com.bradavia.android.weixin.entity.req;

import com.google.gson.annotations.SerializedName;

/**
 * 上报的频道
 */
public class ChannelReportReqEntity {

    @SerializedName("id")
    String id = "";

    @SerializedName("aliasname")
    String aliasname = "";

    @SerializedName("name")
    String name = "";

    public String getId() {
        return id;
    }

    public String getAliasname() {
        return aliasname;
    }

    public String getName() {
        return name;
    }

    /**
     * Each setter writes into the single entity the builder owns and returns the builder for
     * chaining; getChannelReportReqEntity hands out that same instance rather than a copy.
     */
    public static class Builder {

        private ChannelReportReqEntity entity = new ChannelReportReqEntity();

        public Builder setId(String id) {
            entity.id = id;
            return this;
        }

        public Builder setAliasname(String aliasname) {
            entity.aliasname = aliasname;
            return this;
        }

        public Builder setName(String name) {
            entity.name = name;
            return this;
        }

        public ChannelReportReqEntity getChannelReportReqEntity() {
            return entity;
        }
    }
}
