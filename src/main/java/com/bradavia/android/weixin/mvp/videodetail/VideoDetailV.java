/*
 * View contract that receives a loaded video detail or the error that stopped loading it.
 */
package com.bradavia.android.weixin.mvp.videodetail;

import com.bradavia.android.weixin.entity.resp.VideoDetailEntity;

/**
 * 视频详情界面
 */
public interface VideoDetailV {
    void showLoadFaild(Exception e);

    void receiveVideoDetail(VideoDetailEntity data);
}
