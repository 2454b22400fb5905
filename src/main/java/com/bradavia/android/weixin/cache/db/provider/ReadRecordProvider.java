/*
 * Serves the readId table from ReadRecordProvider.db through TableProvider. Because id is unique,
 * recording the same article twice leaves one row.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.net.Uri;

/**
 * 读过的文章 id（ReadIdCache 的持久化）
 */
public final class ReadRecordProvider extends TableProvider {

    public static final String AUTHORITY = "com.bradavia.android.weixin.provider.ReadRecordProvider";

    public static final class IdTable {

        static final String TABLE = "readId";

        /**
         * Addresses the whole table; appending a row _id addresses a single row.
         */
        public static final Uri      uri        = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        public static final String[] projection = {"id"};

        private IdTable() {}
    }

    public ReadRecordProvider() {
        super("ReadRecordProvider.db", IdTable.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE)");
    }
}
