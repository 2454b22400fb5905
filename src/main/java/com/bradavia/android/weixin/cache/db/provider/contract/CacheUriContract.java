package com.bradavia.android.weixin.cache.db.provider.contract;

import android.net.Uri;

/**
 * CacheProvider 的地址；推送过的文章 id 表（articleid, time）
 */
public final class CacheUriContract {

    public static final String AUTHORITY      = "com.bradavia.android.weixin.provider.Cache";
    public static final String PUSH_IDS_TABLE = "push_ids";

    public static final Uri PUSH_IDS_URI = Uri.parse("content://" + AUTHORITY + "/" + PUSH_IDS_TABLE);

    private CacheUriContract() {}
}
