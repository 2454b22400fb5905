/*
 * Filters a freshly loaded batch of videos down to those whose id is not already shown and not
 * repeated earlier in the same batch. Input order is kept, and a null batch yields an empty list.
 */
package com.bradavia.android.weixin.dialog;

import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 视频列表去重
 */
public final class VideoDomainUtils {

    private VideoDomainUtils() {
    }

    /**
     * 新来的视频中去掉已显示的（按 id）
     */
    public static List<VideoDomain> removeDuplicates(List<VideoDomain> shown, List<VideoDomain> incoming) {
        List<VideoDomain> result = new ArrayList<VideoDomain>();
        if (incoming == null) {
            return result;
        }
        // Seeded with every shown id, so a single set covers both checks.
        Set<String> ids = new HashSet<String>();
        if (shown != null) {
            for (VideoDomain video : shown) {
                ids.add(video.getId());
            }
        }
        for (VideoDomain video : incoming) {
            // Set.add returns false for an id already present, so only the first video with a
            // given id is kept.
            if (ids.add(video.getId())) {
                result.add(video);
            }
        }
        return result;
    }
}
