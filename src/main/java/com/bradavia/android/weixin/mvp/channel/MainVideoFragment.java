/*
 * Video tab screen that shows one ViewPager page per channel with a tab strip above it. It creates
 * a ChannelListPersenterImpl with itself as the view and asks for channels. When the list arrives,
 * the adapter and tab strip are told to reload, and a failure switches to the error view.
 * Selecting a page releases running video players and logs an event.
 */
package com.bradavia.android.weixin.mvp.channel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.VideoChannelPagerAdapter;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.PagerSlidingTabStrip2;
import com.jcvideoplayer_lib.VideoPlayerManager;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 视频频道
 */
public class MainVideoFragment extends MultiStateFragment implements ChannelListView{
    private ViewPager               mVipMain            = null;
    private PagerSlidingTabStrip2    mTpiIndicator       = null;
    private ChannelListPersenter    mPersenter;
    VideoChannelPagerAdapter         mAdapter               = null;
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tabs are refreshed each time the fragment becomes visible again, but only once
        // initUi has created the strip.
        if(CheckUtils.isNotNull(mTpiIndicator)&&!hidden)
            mTpiIndicator.refreshTabs();
    }
    
    
    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_main_video, null , false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initData sends the channel request before initUi builds the adapter and tab strip.
        // receiveChannelList uses both of them, so they must exist by the time the response is
        // delivered.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initUi();
    }
    
    
    
    @Override
    public void retry() {
        // Sends the channel request again through the presenter that initData created.
        mPersenter.getChannels();
    }
    private void initUi(){
        // Views are wired only while the adapter or the indicator is missing. If both are already
        // set, this call leaves them untouched.
        if(!CheckUtils.isNotNull(mAdapter)||!CheckUtils.isNotNull(mTpiIndicator)){
            mAdapter = new VideoChannelPagerAdapter(getActivity(), this);
            mVipMain = (ViewPager) findView(R.id.vp_pager);
            mVipMain.setAdapter(mAdapter);
            // Keeps one page on each side of the current one alive.
            mVipMain.setOffscreenPageLimit(1);
            mTpiIndicator = (PagerSlidingTabStrip2) findView(R.id.tpi_main_indicator);
            mTpiIndicator.setViewPager(mVipMain);
            mTpiIndicator.setOnPageChangeListener(mPageChangeListener);
            // If the new adapter already holds channels, the content shows at once instead of
            // waiting for the response.
            if(mAdapter.getChannelList()!=null&&mAdapter.getChannelList().size()>0)
                showContentView();
        }
    }
    
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int position) {            
            // Stops playback from the previous channel before the new page takes over.
            VideoPlayerManager.releaseAllVideos();
            // The event name is built from the title of the selected page.
            EventTracker.onEvent(getString(R.string.event_type_bottom_video), getString(R.string.event_name_video_channel, mAdapter.getPageTitle(position)));
        }
        
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
        }
        
        public void onPageScrollStateChanged(int state) {}
    };
    
    private void initData() {
        mPersenter = new ChannelListPersenterImpl(this) ;
        mPersenter.getChannels();
    }

    @Override
    public void showLoadFaild(Exception e) {
        showErroView();
    }

    @Override
    public void receiveChannelList(List<ChannelDomain> channelList) {
        // channelList itself is not passed on here. The adapter and the tab strip are only told to
        // re-read their own data, and then the loading state is replaced by the content view.
        mAdapter.notifyDataSetChanged();
        mTpiIndicator.notifyDataSetChanged();
        showContentView();
    }
    
}
