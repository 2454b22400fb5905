/*
 * Model contract that loads one page of videos for a source type, id and sid.
 */
package com.bradavia.android.weixin.mvp.videolist.m;

/**
 * 视频列表数据请求层
 */
public interface VideoListModel {
    void GetVideoList(int sourcetype, String dmeid, String sid, int page, VideoListModelImpl.GetVideoListenter listener);
}
