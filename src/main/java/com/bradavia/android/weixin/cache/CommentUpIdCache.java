/*
 * Remembers which comment ids have been upvoted, stored in preferences under KEY_COMMENT_UP_IDS as
 * a comma-joined string. getIds loads the list once, on first use. add goes through contains, so
 * the list is loaded before add appends the id and rewrites the whole string.
 */
package com.bradavia.android.weixin.cache;

import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已点赞评论的id缓存（与阅读过的文章id分开保存）
 */
public class CommentUpIdCache {

    private static final String KEY_COMMENT_UP_IDS = "KEY_COMMENT_UP_IDS";

    private static CommentUpIdCache instance;

    private List<Integer> ids;

    private CommentUpIdCache() {
    }

    public static CommentUpIdCache getInstance() {
        if (CheckUtils.isNull(instance)) {
            instance = new CommentUpIdCache();
        }
        return instance;
    }

    public boolean contains(int id) {
        return getIds().contains(id);
    }

    public void add(int id) {
        if (contains(id)) {
            return;
        }
        // ids is non-null here because contains has just called getIds; a duplicate id returned
        // above without writing.
        ids.add(id);
        StringBuilder builder = new StringBuilder();
        for (Integer item : ids) {
            // Each id is followed by a comma, so ids 12 and 34 give "12,34,"; String.split drops
            // the trailing empty item when the string is read back.
            builder.append(item).append(',');
        }
        PreferenceUtils.getInstance().putString(KEY_COMMENT_UP_IDS, builder.toString());
    }

    /**
     * 首次使用时从偏好设置读取，之后只用内存中的列表
     */
    private List<Integer> getIds() {
        if (CheckUtils.isNull(ids)) {
            ids = new ArrayList<Integer>();
            // An unset key reads as an empty string, and its split yields one empty item that the
            // length check skips. A non-numeric item makes Integer.valueOf throw
            // NumberFormatException.
            for (String item : PreferenceUtils.getInstance().getString(KEY_COMMENT_UP_IDS, "").split(",")) {
                if (item.length() > 0) {
                    ids.add(Integer.valueOf(item));
                }
            }
        }
        return ids;
    }
}
