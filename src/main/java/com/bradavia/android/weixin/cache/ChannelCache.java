/*
 * Keeps the home page channel state in one lazily created instance: subscribed channels in tab
 * order, unsubscribed ones, category channels (type 1) and the server's city channel (type 2). A
 * list is first loaded through initChannels and then merged with the server list by
 * setRemoteChannels and updateChannels. setLocationCity swaps in a city tab. Each mutation sets
 * changed, and saveCache writes the isselected flags back before serialising both lists through
 * CacheLoader.
 */
package com.bradavia.android.weixin.cache;

import android.content.Context;

import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道：已订阅（选项卡，顺序即页序）、未订阅、分类频道（type 1，不作选项卡）、同城频道（type 2，id 为城市编码）。
 * 订阅与未订阅两个列表是可直接修改的实际列表；改动后置 changed，由首页刷新并保存。
 */
public class ChannelCache {

    private static final int TYPE_CATEGORY = 1;
    private static final int TYPE_CITY     = 2;

    private static ChannelCache instance;

    /**
     * These are the live lists handed out by the getters. Callers edit them directly, so list
     * order is tab order, and such edits are seen by the page only once changed is set.
     */
    private List<ChannelItemRespEntity> subscribed   = new ArrayList<ChannelItemRespEntity>();
    private List<ChannelItemRespEntity> unsubscribed = new ArrayList<ChannelItemRespEntity>();
    private List<ChannelItemRespEntity> categories   = new ArrayList<ChannelItemRespEntity>();
    /**
     * Holds the last type-2 channel seen in a server list. It stays null until setRemoteChannels
     * sees one and is not cleared when a later list lacks it.
     */
    private ChannelItemRespEntity       mainChannel;
    /**
     * Every mutating method here sets this flag; only setChanged sets it back to false.
     */
    private boolean                     changed;

    private ChannelCache() {}

    public static ChannelCache getInstance() {
        if (CheckUtils.isNull(instance)) {
            instance = new ChannelCache();
        }
        return instance;
    }

    public List<ChannelItemRespEntity> getSubscribedChannels() {
        return subscribed;
    }

    public List<ChannelItemRespEntity> getUnselectedChannels() {
        return unsubscribed;
    }

    /**
     * 本地已有的全部频道（订阅在前）
     */
    public List<ChannelItemRespEntity> getCachedChannels() {
        // Returns a fresh list, so adding to or removing from it leaves both cached lists
        // unchanged; the channel objects themselves are shared.
        List<ChannelItemRespEntity> channels = new ArrayList<ChannelItemRespEntity>(subscribed);
        channels.addAll(unsubscribed);
        return channels;
    }

    public List<ChannelItemRespEntity> getCategories() {
        return categories;
    }

    /**
     * 服务端的同城频道；同城选项卡按它的 id 上报
     */
    public ChannelItemRespEntity getMainChannel() {
        return mainChannel;
    }

    /**
     * 推荐频道（flag 为 recommend）的 id
     */
    public String getChannelId() {
        // Scans subscribed then unsubscribed channels and returns the first match. The result is
        // null when no channel has that flag, for example before initChannels has run.
        for (ChannelItemRespEntity channel : getCachedChannels()) {
            if ("recommend".equals(channel.getFlag())) {
                return channel.getId();
            }
        }
        return null;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * 以一份频道列表（缓存或服务端）初始化：isselected 为 1 的作选项卡，分类频道不计入
     */
    public void initChannels(List<ChannelItemRespEntity> channels) {
        // Both lists are rebuilt from scratch, so an empty input leaves them empty and still marks
        // changed. A type-2 city channel in the input is kept and sorted by its isselected value
        // like any other channel.
        subscribed.clear();
        unsubscribed.clear();
        for (ChannelItemRespEntity channel : channels) {
            if (channel.getType() == TYPE_CATEGORY) {
                continue;
            }
            if (channel.getIsselected() == 1) {
                subscribed.add(channel);
            } else {
                unsubscribed.add(channel);
            }
        }
        changed = true;
    }

    /**
     * 记下服务端列表中的分类频道与同城频道
     */
    public void setRemoteChannels(List<ChannelItemRespEntity> channels) {
        // A null or empty list returns early, leaving the earlier categories and mainChannel in
        // place instead of wiping them.
        if (CheckUtils.isEmpty(channels)) {
            return;
        }
        categories.clear();
        for (ChannelItemRespEntity channel : channels) {
            if (channel.getType() == TYPE_CATEGORY) {
                categories.add(channel);
            } else if (channel.getType() == TYPE_CITY) {
                // If several type-2 channels appear, the last one wins.
                mainChannel = channel;
            }
        }
    }

    /**
     * 合并服务端列表：新频道按 isselected 加入（并提示新频道），服务端已没有的频道移除；同城选项卡保留
     */
    public void updateChannels(List<ChannelItemRespEntity> channels) {
        if (CheckUtils.isEmpty(channels)) {
            return;
        }
        // Only ordinary channels take part in the merge; categories and the server city channel
        // are never added to the tab lists here.
        List<ChannelItemRespEntity> remote = new ArrayList<ChannelItemRespEntity>();
        for (ChannelItemRespEntity channel : channels) {
            if (channel.getType() != TYPE_CATEGORY && channel.getType() != TYPE_CITY) {
                remote.add(channel);
            }
        }
        boolean added = false;
        for (ChannelItemRespEntity channel : remote) {
            // Membership uses ChannelItemRespEntity.equals, so that method decides what counts as
            // the same channel.
            if (!subscribed.contains(channel) && !unsubscribed.contains(channel)) {
                (channel.getIsselected() == 1 ? subscribed : unsubscribed).add(channel);
                added = true;
            }
        }
        // The count is taken after the additions, so the size comparison below detects only
        // removals. For example, 5 channels before and one dropped by retainRemote leaves 4, which
        // sets changed even when nothing was added.
        int before = subscribed.size() + unsubscribed.size();
        retainRemote(subscribed, remote);
        retainRemote(unsubscribed, remote);
        if (added) {
            // The tip flag is only ever set to true here, never cleared.
            PreferenceUtils.getInstance().putBoolean("IS_TIPS_VIDEO_CHANNEL", true);
        }
        if (added || before != subscribed.size() + unsubscribed.size()) {
            changed = true;
        }
    }

    private static void retainRemote(List<ChannelItemRespEntity> channels, List<ChannelItemRespEntity> remote) {
        // Walks backwards so that remove(i) does not shift indices still to be checked. Type-2
        // tabs must be exempt because remote was built without type-2 channels; without this test
        // every city tab would be dropped.
        for (int i = channels.size() - 1; i >= 0; i--) {
            if (channels.get(i).getType() != TYPE_CITY && !remote.contains(channels.get(i))) {
                channels.remove(i);
            }
        }
    }

    /**
     * 设置当前城市：同城选项卡换成该城市；没有同城选项卡时插入到 index 处（-1 或越界时加在末尾）
     */
    public void setLocationCity(CityItemRespEntity city, int index) {
        // Stores the city code under LOCATION_CITY_CODE, the same key that
        // CityCache.getCurrentCity falls back to.
        CityCache.getInstance().setCurrentCity(city);
        PreferenceUtils.getInstance().putInt("LOCATION_CITY_CODE", city.getCode());

        // Builds a new channel whose id is the decimal city code, with type 2 and selected. The
        // type keeps it through retainRemote, and the flag makes initChannels put it among the
        // tabs again after a cache round trip.
        ChannelItemRespEntity.Builder builder = new ChannelItemRespEntity.Builder();
        builder.setId(String.valueOf(city.getCode()));
        builder.setName(city.getName());
        ChannelItemRespEntity cityChannel = builder.getChannelItemRespEntity();
        cityChannel.setType(TYPE_CITY);
        cityChannel.setIsselected(1);

        // Only the first type-2 tab is replaced, and it keeps its position; the early return means
        // index is ignored in that case.
        for (int i = 0; i < subscribed.size(); i++) {
            if (subscribed.get(i).getType() == TYPE_CITY) {
                subscribed.set(i, cityChannel);
                changed = true;
                return;
            }
        }
        // Clamps the index. With 3 tabs, index 1 inserts at position 1, while -1 or 7 appends at
        // position 3, and index 3 also appends.
        subscribed.add(index < 0 || index > subscribed.size() ? subscribed.size() : index, cityChannel);
        changed = true;
    }

    /**
     * 把频道列表写入文件缓存（订阅在前，isselected 标明是否订阅）
     */
    public void saveCache(Context context, String key) {
        // isselected is rewritten from list membership first, because moving a channel between the
        // lists does not touch its flag, and initChannels sorts by that flag when the cache is
        // read back.
        for (ChannelItemRespEntity channel : subscribed) {
            channel.setIsselected(1);
        }
        for (ChannelItemRespEntity channel : unsubscribed) {
            channel.setIsselected(0);
        }
        CacheLoader.save(context, key, JsonHelper.toJson(getCachedChannels()));
    }

    /**
     * Removes only the stored file; the in-memory lists and the changed flag are left untouched.
     */
    public void clear(Context context, String key) {
        CacheLoader.remove(context, key);
    }
}
