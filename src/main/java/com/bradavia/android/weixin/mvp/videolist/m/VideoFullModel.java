/*
 * Model contract that fetches a video's play address by sid and id, then returns it to the
 * listener together with the player that was passed in.
 */
package com.bradavia.android.weixin.mvp.videolist.m;

import com.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频播放地址数据请求层
 */
public interface VideoFullModel {
    void getVideoUrl(String sid, String id, VideoFullModelImpl.GetVideoUrltenter listener, JCVideoPlayerStandard videoPlay);
}
