/*
 * Gson target for the channel list reply: a success flag and the channels, with data null when the
 * key is absent.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 频道列表响应
 */
public class ChannelRespEntity {

    @SerializedName("success")
    boolean success;

    @SerializedName("data")
    List<ChannelItemRespEntity> data;

    public boolean getSuccess() {
        return success;
    }

    public List<ChannelItemRespEntity> getData() {
        return data;
    }
}
