/*
 * Bridges the channel list view and its model: getChannels asks the model, the model calls back
 * onSuccess or OnError here, and each result goes to the view unchanged.
 */
package com.bradavia.android.weixin.mvp.channel;

import java.util.List;

/**
 * 请求视频频道，结果交给界面
 */
public class ChannelListPersenterImpl implements ChannelListPersenter, ChannelListModelImpl.GetChannelListenter {
    private ChannelListView mView;
    private ChannelListModel mModel;

    public ChannelListPersenterImpl(ChannelListView view) {
        this.mView = view;
        // Each presenter builds its own model, and the view is held for the whole life of the
        // presenter.
        this.mModel = new ChannelListModelImpl();
    }

    @Override
    public void getChannels() {
        mModel.GetChannelList(this);
    }

    @Override
    public void onSuccess(List<ChannelDomain> channelDomains) {
        mView.receiveChannelList(channelDomains);
    }

    @Override
    public void OnError(Exception e) {
        mView.showLoadFaild(e);
    }
}
