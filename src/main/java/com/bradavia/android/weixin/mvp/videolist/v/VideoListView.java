/*
 * View contract that receives a page of videos with the server's response entity, or the error
 * that stopped loading.
 */
package com.bradavia.android.weixin.mvp.videolist.v;

import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;

import java.util.List;

/**
 * 视频列表界面；空页时 videoList 为 null
 */
public interface VideoListView {
    void showLoadFaild(Exception e);

    void receiveVideoList(List<VideoDomain> videoList, RespondEntity entity);
}
