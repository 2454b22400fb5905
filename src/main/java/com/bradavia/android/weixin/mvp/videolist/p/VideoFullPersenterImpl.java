/*
 * Fetches a video's play address through its model and hands the result, together with the player
 * that asked for it, to the view.
 */
package com.bradavia.android.weixin.mvp.videolist.p;

import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.m.VideoFullModel;
import com.bradavia.android.weixin.mvp.videolist.m.VideoFullModelImpl;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFullView;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 请求视频的播放地址，交给界面播放
 */
public class VideoFullPersenterImpl implements VideoFullPersenter, VideoFullModelImpl.GetVideoUrltenter {
    private VideoFullView mView;
    private VideoFullModel mModel;

    public VideoFullPersenterImpl(VideoFullView view) {
        this.mView = view;
        this.mModel = new VideoFullModelImpl();
    }

    @Override
    public void getVideoUrl(String sid, String id, JCVideoPlayerStandard player) {
        // The player goes to the model and comes back in onSuccess, so the presenter itself keeps
        // no per-request state and each result names its own player.
        mModel.getVideoUrl(sid, id, this, player);
    }

    @Override
    public void onSuccess(VideoDomain video, JCVideoPlayerStandard videoPlay) {
        mView.receiveVideoUrl(video, videoPlay);
    }

    @Override
    public void OnError(Exception e) {
        mView.showLoadFaild(e);
    }
}
