/*
 * Names the article_cache table, its URI under the cache provider authority, and the projection
 * key, data, time, in the order its doc gives for columns 0 to 2.
 */
package com.bradavia.android.weixin.cache.db.provider.contract;

import android.net.Uri;

/**
 * JSON 缓存表：[0] 键（文章 id，频道列表为 -10000），[1] JSON 文本，[2] 保存时间（毫秒）
 */
public final class ChannelContract {

    public static final String TABLE = "article_cache";

    public static final Uri      CONTENT_URI = Uri.parse("content://" + CacheUriContract.AUTHORITY + "/" + TABLE);
    public static final String[] PROJECTION  = {"key", "data", "time"};

    private ChannelContract() {}
}
