/*
 * Builds one fragment page per subscribed channel from a copy of ChannelCache's list, taken at
 * construction and again on each notifyDataSetChanged. Because getItemPosition always answers
 * POSITION_NONE, every notify rebuilds all pages from the fresh snapshot. getItem picks the
 * fragment class and packs the channel's fields into arguments, and the pages live in
 * MainFragment's child fragment manager.
 */
package com.bradavia.android.weixin.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.entity.resp.SubcategoryItemRespEntity;
import com.bradavia.android.weixin.entity.resp.WidgetItemRespEntity;
import com.bradavia.android.weixin.ui.frg.ChannelArticleListFragment;
import com.bradavia.android.weixin.ui.frg.MainFragment;
import com.bradavia.android.weixin.ui.frg.RecommendArticleListFragment;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道页适配器：每个订阅频道一页
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentActivity activity;

    /** 当前页面所对应的订阅频道（快照） */
    private List<ChannelItemRespEntity> channels = new ArrayList<ChannelItemRespEntity>();

    public ChannelPagerAdapter(FragmentActivity activity, MainFragment fragment) {
        super(fragment.getChildFragmentManager());
        this.activity = activity;
        takeChannels();
    }

    @SuppressWarnings("unchecked")
    private void takeChannels() {
        List<ChannelItemRespEntity> subscribed = ChannelCache.getInstance().getSubscribedChannels();
        channels = CheckUtils.isNull(subscribed) ? new ArrayList<ChannelItemRespEntity>()
                : new ArrayList<ChannelItemRespEntity>(subscribed);
    }

    public List<ChannelItemRespEntity> getChannels() {
        return channels;
    }

    @Override
    public void notifyDataSetChanged() {
        // The snapshot must be taken before super runs, because the pager reads getCount during
        // the refresh.
        takeChannels();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // 频道变化后重建所有页面
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        ChannelItemRespEntity channel = channels.get(position);
        String fragmentName = channel.getFragmentname();
        // The ids are compared as strings: a cache channel id of 5 matches a channel whose id is
        // "5", and that channel always gets the recommended list whatever its fragment name.
        if (String.valueOf(ChannelCache.getInstance().getChannelId()).equals(channel.getId())) {
            fragmentName = RecommendArticleListFragment.class.getName();
        } else if (CheckUtils.isEmpty(fragmentName)) {
            fragmentName = ChannelArticleListFragment.class.getName();
        }

        Bundle args = new Bundle();
        args.putString("KEY_CHANNEL_NAME", channel.getName());
        // Type 2 channels put their id under the city code key instead of the channel id key, so
        // the fragment receives only one of the two.
        if (channel.getType() == 2) {
            // 同城频道
            args.putString("KEY_CHANNEL_CITY_CODE", channel.getId());
        } else {
            args.putString("KEY_CHANNEL_ID", channel.getId());
        }
        // "video" is the receiver, so a null flag gives false instead of throwing.
        args.putBoolean("KEY_CHANNEL_IS_VEDIO", "video".equals(channel.getFlag()));
        // The widget and sub lists are copied into ArrayLists because Bundle stores parcelable
        // lists only as ArrayList; when a list is absent, its key is left out.
        if (CheckUtils.isNotNull(channel.getWidget())) {
            args.putParcelableArrayList("KEY_CHANNEL_WIDGET", new ArrayList<WidgetItemRespEntity>(channel.getWidget()));
        }
        if (CheckUtils.isNotNull(channel.getSub())) {
            args.putParcelableArrayList("KEY_CHANNEL_SUB", new ArrayList<SubcategoryItemRespEntity>(channel.getSub()));
        }
        // Fragment.instantiate creates the page from the class name by reflection, so the named
        // class must be a Fragment with a public no-argument constructor.
        return Fragment.instantiate(activity, fragmentName, args);
    }
}
