/*
 * Presenter contract with one entry point that starts loading the channel list.
 */
package com.bradavia.android.weixin.mvp.channel;

/**
 * 视频频道数据处理层
 */
public interface ChannelListPersenter {
    void getChannels();
}
