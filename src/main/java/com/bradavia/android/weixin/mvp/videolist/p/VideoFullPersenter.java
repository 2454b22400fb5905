/*
 * Presenter contract that starts fetching the play address of a video for a given player.
 */
package com.bradavia.android.weixin.mvp.videolist.p;

import com.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频播放地址数据处理层
 */
public interface VideoFullPersenter {
    void getVideoUrl(String sid, String id, JCVideoPlayerStandard player);
}
