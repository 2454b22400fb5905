/*
 * Gives a view pager one VideoFragment page per channel from the shared channel cache, nested in
 * MainVideoFragment's child fragment manager. The channel list is fetched from the cache on every
 * call rather than stored, so count, titles and pages follow the cache once the pager is notified.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.bradavia.android.weixin.cache.VideoChannelCache;
import com.bradavia.android.weixin.mvp.channel.ChannelDomain;
import com.bradavia.android.weixin.mvp.channel.MainVideoFragment;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFragment;

import java.util.List;

/**
 * 视频频道页适配器：每个视频频道一页
 */
public class VideoChannelPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;

    public VideoChannelPagerAdapter(Context context, MainVideoFragment fragment) {
        super(fragment.getChildFragmentManager());
        this.context = context;
    }

    public List<ChannelDomain> getChannelList() {
        return VideoChannelCache.getInstance().getChannelList();
    }

    @Override
    public int getCount() {
        // A cache without a channel list gives zero pages.
        return getChannelList() == null ? 0 : getChannelList().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getChannelList().get(position).getName();
    }

    /**
     * POSITION_NONE for every page makes notifyDataSetChanged drop and re-create all pages,
     * including channels that did not change.
     */
    @Override
    public int getItemPosition(Object object) {
        // 频道变化后重建所有页面
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        ChannelDomain channel = getChannelList().get(position);
        Bundle args = new Bundle();
        // The page fragment gets the channel id and name under these keys.
        args.putString("KEY_CHANNEL_CID", channel.getId());
        args.putString("KEY_CHANNEL_TITLE", channel.getName());
        return Fragment.instantiate(context, VideoFragment.class.getName(), args);
    }
}
