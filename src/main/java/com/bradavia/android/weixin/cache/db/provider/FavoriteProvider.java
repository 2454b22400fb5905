/*
 * Serves the favoriteId table from FavoriteProvider.db through TableProvider. id is unique, so
 * inserting an existing id replaces its row instead of adding a second one.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.net.Uri;

/**
 * 点赞过的 id（FavoriteIdCache 的持久化）
 */
public final class FavoriteProvider extends TableProvider {

    public static final String AUTHORITY = "com.bradavia.android.weixin.provider.FavoriteProvider";

    public static final class FavoriteIdTable {

        static final String TABLE = "favoriteId";

        /**
         * Addresses the whole table; appending a row _id addresses a single row.
         */
        public static final Uri      uri        = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        public static final String[] projection = {"id"};

        private FavoriteIdTable() {}
    }

    public FavoriteProvider() {
        super("FavoriteProvider.db", FavoriteIdTable.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE)");
    }
}
