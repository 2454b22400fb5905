/*
 * Adapts the view-side call to the model's argument order and forwards the model's page or error
 * to the view unchanged.
 */
package com.bradavia.android.weixin.mvp.videolist.p;

import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.m.VideoListModel;
import com.bradavia.android.weixin.mvp.videolist.m.VideoListModelImpl;
import com.bradavia.android.weixin.mvp.videolist.v.VideoListView;

import java.util.List;

/**
 * 请求一页视频，结果交给界面
 */
public class VideoListPersenterImpl implements VideoListPersenter, VideoListModelImpl.GetVideoListenter {
    private VideoListView mView;
    private VideoListModel mModel;

    public VideoListPersenterImpl(VideoListView view) {
        this.mView = view;
        this.mModel = new VideoListModelImpl();
    }

    @Override
    public void getVideoList(int page, String id, String type, int sid) {
        // Reorders and converts the arguments, so getVideoList(2, id, "1", 0) becomes
        // GetVideoList(1, id, "0", 2, this); a non-numeric type makes Integer.parseInt throw
        // NumberFormatException before any request is made.
        mModel.GetVideoList(Integer.parseInt(type), id, String.valueOf(sid), page, this);
    }

    @Override
    public void onSuccess(List<VideoDomain> videoList, RespondEntity respondEntity) {
        mView.receiveVideoList(videoList, respondEntity);
    }

    @Override
    public void OnError(Exception e) {
        mView.showLoadFaild(e);
    }
}
