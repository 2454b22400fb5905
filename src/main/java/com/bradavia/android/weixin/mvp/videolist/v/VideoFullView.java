/*
 * View contract that plays a fetched video address in the given player, or shows the load error.
 */
package com.bradavia.android.weixin.mvp.videolist.v;

import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 取得播放地址后播放的界面
 */
public interface VideoFullView {
    void showLoadFaild(Exception e);

    void receiveVideoUrl(VideoDomain data, JCVideoPlayerStandard player);
}
