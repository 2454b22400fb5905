/*
 * Shows the video list of one channel, whose id comes from the KEY_CHANNEL_CID argument, and loads
 * pages through VideoListPersenterImpl as the user scrolls. mPageIndex holds the page last
 * requested: load-more raises it before asking, and a failed load-more lowers it again so the next
 * attempt asks for the same page. Results that arrive once the fragment page is no longer ready
 * are ignored.
 */
package com.bradavia.android.weixin.mvp.videolist.v;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.VideoDomainUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.p.VideoListPersenter;
import com.bradavia.android.weixin.mvp.videolist.p.VideoListPersenterImpl;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 视频频道的视频列表（参数 KEY_CHANNEL_CID：频道 id）
 */
public class VideoFragment extends MultiStateFragment implements VideoListView {
    private LoadMoreListView mLsv;
    private VideoAdapter mAdapter;
    private VideoListPersenter mPersenter;
    private String mCid;
    private int mPageIndex = 0;

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_listview, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (CheckUtils.isNotNull(bundle)) {
            // Left null when the fragment has no arguments, and passed to the presenter as it is.
            mCid = bundle.getString("KEY_CHANNEL_CID");
        }
        mLsv = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        mAdapter = new VideoAdapter(getActivity());
        mLsv.setAdapter(mAdapter);
        mLsv.setLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndex++;
                loadVideos();
            }
        });
        // The presenter must exist before the first loadVideos call below.
        mPersenter = new VideoListPersenterImpl(this);
        loadVideos();
    }

    private void loadVideos() {
        // Type "1" asks for a channel source and sid is fixed at 0, so only the page and mCid
        // change between calls.
        mPersenter.getVideoList(mPageIndex, mCid, "1", 0);
    }

    @Override
    protected void retry() {
        // Reloads the current mPageIndex, which is still 0 when the first load failed.
        loadVideos();
    }

    @Override
    public void showLoadFaild(Exception e) {
        if (!isFragmentPageReady()) {
            return;
        }
        mLsv.stopLoadMore();
        // An empty adapter means the first page failed, so the error view replaces the list;
        // otherwise the rows already shown stay on screen.
        if (mAdapter.getCount() == 0) {
            showErroView();
        } else {
            // 加载更多失败，下次仍请求这一页
            mPageIndex--;
        }
    }

    @Override
    public void receiveVideoList(List<VideoDomain> videoList, RespondEntity entity) {
        if (!isFragmentPageReady()) {
            return;
        }
        mLsv.stopLoadMore();
        // New rows are checked against the rows already in the adapter by
        // VideoDomainUtils.removeDuplicates, and its result is appended.
        mAdapter.add(VideoDomainUtils.removeDuplicates(mAdapter.getItemList(), videoList));
        // Load-more is switched off once the row count reaches the server's total; with a total of
        // 25, holding 25 rows after this page stops further requests.
        if (mAdapter.getCount() >= entity.getTotal()) {
            mLsv.setPullLoadEnable(false);
        }
        if (mAdapter.getCount() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }
}
