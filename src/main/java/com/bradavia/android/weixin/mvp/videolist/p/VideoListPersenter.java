package com.bradavia.android.weixin.mvp.videolist.p;

/**
 * 视频列表数据处理层
 */
public interface VideoListPersenter {
    /**
     * @param page 页码，从 0 开始
     * @param id 频道或媒体号 id
     * @param type 来源类型：1 频道，2 媒体号
     * @param sid 来源视频 id
     */
    void getVideoList(int page, String id, String type, int sid);
}
