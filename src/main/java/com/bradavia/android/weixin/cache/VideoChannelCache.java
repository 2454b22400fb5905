/*
 * Holds the video channel list in memory and in preferences under KEY_VIDEO_CHANNELS.
 * getChannelList reads preferences only while the in-memory list is null, and setChannelList
 * replaces memory with a copy. Only refresh writes memory back, so a new list is lost unless
 * refresh follows.
 */
package com.bradavia.android.weixin.cache;

import com.bradavia.android.weixin.mvp.channel.ChannelDomain;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频频道列表；refresh 把当前列表存入应用配置，下次启动时先读出
 */
public class VideoChannelCache {

    private static final String KEY_VIDEO_CHANNELS = "KEY_VIDEO_CHANNELS";

    private static VideoChannelCache instance;

    private List<ChannelDomain> channelList;

    private VideoChannelCache() {}

    public static VideoChannelCache getInstance() {
        if (CheckUtils.isNull(instance)) {
            instance = new VideoChannelCache();
        }
        return instance;
    }

    public List<ChannelDomain> getChannelList() {
        if (CheckUtils.isNull(channelList)) {
            // If fromJson returns null, the field stays null and the next call reads preferences
            // again.
            channelList = JsonHelper.fromJson(PreferenceUtils.getInstance().getString(KEY_VIDEO_CHANNELS, ""),
                    new TypeToken<List<ChannelDomain>>() {}.getType());
        }
        return channelList;
    }

    public void setChannelList(List<ChannelDomain> channelList) {
        // Copies the list so that later edits to the caller's list do not leak in; a null argument
        // throws.
        this.channelList = new ArrayList<ChannelDomain>(channelList);
    }

    public void clearChannelList() {
        // After this, getChannelList reloads the last refreshed list from preferences.
        this.channelList = null;
    }

    public void refresh() {
        // Writes the serialised form of the current field, even when it is null after
        // clearChannelList or was never loaded.
        PreferenceUtils.getInstance().putString(KEY_VIDEO_CHANNELS, JsonHelper.toJson(channelList));
    }
}
