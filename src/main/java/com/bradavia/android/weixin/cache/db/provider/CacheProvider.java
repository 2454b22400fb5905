/*
 * Opens CacheProvider.db through TableProvider with two tables: channel JSON keyed by a unique
 * integer key, and pushed article ids with a unique articleid. The unique columns let the
 * replace-on-conflict insert overwrite an old row.
 */
package com.bradavia.android.weixin.cache.db.provider;

import com.bradavia.android.weixin.cache.db.provider.contract.CacheUriContract;
import com.bradavia.android.weixin.cache.db.provider.contract.ChannelContract;

/**
 * 文章与频道的 JSON 缓存表，以及推送过的文章 id 表
 */
public final class CacheProvider extends TableProvider {

    public CacheProvider() {
        super("CacheProvider.db",
                ChannelContract.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key INTEGER UNIQUE, data TEXT, time INTEGER)",
                CacheUriContract.PUSH_IDS_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, articleid INTEGER UNIQUE, time INTEGER)");
    }
}
