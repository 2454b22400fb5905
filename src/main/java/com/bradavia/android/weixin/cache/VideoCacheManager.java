/*
 * Keeps liked and saved videos as one JSON list in preferences under KEY_VIDEO_CACHE. getVideos
 * loads the list lazily, and every later call works on that in-memory list. updateVideo and
 * deleteVideos change the list, and then save writes it all back and posts ACTION_VIDEO_CHANGED.
 * getVideoList filters the saved entries, and obtainVideo copies stored flags onto fresh server
 * objects.
 */
package com.bradavia.android.weixin.cache;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 赞过、收藏过的视频，以 JSON 存在应用配置中；每次改动发送本地广播 ACTION_VIDEO_CHANGED
 */
public class VideoCacheManager {

    private static final String KEY_VIDEO_CACHE = "KEY_VIDEO_CACHE";

    private static VideoCacheManager instance;

    /**
     * The field is null until getVideos runs. save reads it directly, and both callers of save
     * reach getVideos first, so the field is loaded by then.
     */
    private List<VideoDomain> videos;

    private VideoCacheManager() {}

    public static VideoCacheManager getInstance() {
        if (CheckUtils.isNull(instance)) {
            instance = new VideoCacheManager();
        }
        return instance;
    }

    private List<VideoDomain> getVideos() {
        if (CheckUtils.isNull(videos)) {
            // If fromJson returns null, an empty list is used, so callers of getVideos never see
            // null.
            videos = JsonHelper.fromJson(PreferenceUtils.getInstance().getString(KEY_VIDEO_CACHE, ""),
                    new TypeToken<List<VideoDomain>>() {}.getType());
            if (CheckUtils.isNull(videos)) {
                videos = new ArrayList<VideoDomain>();
            }
        }
        return videos;
    }

    private VideoDomain find(String id) {
        for (VideoDomain video : getVideos()) {
            // Entries without an id never match, and a null id argument matches nothing.
            if (video.getId() != null && video.getId().equals(id)) {
                return video;
            }
        }
        return null;
    }

    private void save() {
        // Every change rewrites the whole list. The broadcast is asynchronous, so receivers run
        // after the caller returns.
        PreferenceUtils.getInstance().putString(KEY_VIDEO_CACHE, JsonHelper.toJson(videos));
        LocalBroadcastManager.getInstance(TandyApplication.getContext()).sendBroadcast(new Intent("ACTION_VIDEO_CHANGED"));
    }

    /**
     * 收藏的视频，最近收藏的在前
     */
    public List<VideoDomain> getVideoList() {
        List<VideoDomain> saved = new ArrayList<VideoDomain>();
        for (VideoDomain video : getVideos()) {
            if (video.getSaveFlag() == 1) {
                saved.add(video);
            }
        }
        Collections.sort(saved, new Comparator<VideoDomain>() {
            @Override
            public int compare(VideoDomain left, VideoDomain right) {
                // The arguments are swapped so that the larger savetime comes first: times 300,
                // 100 and 200 sort to 300, 200, 100.
                return Long.compare(right.getSavetime(), left.getSavetime());
            }
        });
        return saved;
    }

    /**
     * 以 id 替换或加入一条记录
     */
    public void updateVideo(VideoDomain video) {
        VideoDomain old = find(video.getId());
        if (CheckUtils.isNotNull(old)) {
            // Removing the old entry first keeps one record per id. The new record goes to the
            // end, which does not affect getVideoList because it sorts by savetime.
            getVideos().remove(old);
        }
        getVideos().add(video);
        save();
    }

    /**
     * 取消这些视频的收藏
     */
    public void deleteVideos(List<VideoDomain> list) {
        // Entries are only unflagged, not removed, so a video's like state survives. Ids that are
        // not stored are skipped, and save runs and broadcasts even when nothing matched.
        for (VideoDomain video : list) {
            VideoDomain old = find(video.getId());
            if (CheckUtils.isNotNull(old)) {
                old.setSaveFlag(0);
            }
        }
        save();
    }

    /**
     * 把已存的赞、收藏状态并入新取得的视频
     */
    public VideoDomain obtainVideo(VideoDomain video) {
        VideoDomain old = find(video.getId());
        if (CheckUtils.isNotNull(old)) {
            // Copies the flags and savetime onto the given object and returns that same object;
            // with no stored entry it comes back unchanged. Nothing is saved here.
            video.setUpFlag(old.getUpFlag());
            video.setSaveFlag(old.getSaveFlag());
            video.setSavetime(old.getSavetime());
        }
        return video;
    }
}
