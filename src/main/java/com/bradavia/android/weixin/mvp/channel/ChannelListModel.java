/*
 * Model contract that loads the video channel list and reports it through the listener.
 */
package com.bradavia.android.weixin.mvp.channel;

/**
 * 视频频道数据请求层
 */
public interface ChannelListModel {
    void GetChannelList(ChannelListModelImpl.GetChannelListenter listenter);
}
