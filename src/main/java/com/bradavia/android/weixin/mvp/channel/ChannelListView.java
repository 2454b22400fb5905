/*
 * View contract that receives either the channel list or the load error.
 */
package com.bradavia.android.weixin.mvp.channel;

import java.util.List;

/**
 * 视频频道界面
 */
public interface ChannelListView {
    void showLoadFaild(Exception e);

    void receiveChannelList(List<ChannelDomain> channelList);
}
