/*
 * Serves the girlCategory table from GirlCategoryProvider.db through TableProvider. The unique id
 * column means a bulk insert of a refreshed list overwrites existing categories by id instead of
 * duplicating them.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.net.Uri;

/**
 * 美女图分类（GirlCategoryCache 的持久化）
 */
public final class GirlCategoryProvider extends TableProvider {

    public static final String AUTHORITY = "com.bradavia.android.weixin.provider.GirlCategoryProvider";

    public static final class CategoryTable {

        static final String TABLE = "girlCategory";

        public static final Uri      uri        = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        /**
         * These names match the columns created below, apart from _id, which is not projected.
         */
        public static final String[] projection = {"id", "name", "aliasname", "flag", "sort", "type", "pid", "icon"};

        private CategoryTable() {}
    }

    public GirlCategoryProvider() {
        super("GirlCategoryProvider.db", CategoryTable.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE,"
                + " name TEXT, aliasname TEXT, flag TEXT, sort INTEGER, type INTEGER, pid INTEGER, icon TEXT)");
    }
}
