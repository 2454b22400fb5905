/*
 * Defines the collected-article table through ContentTable and exposes its create, upgrade,
 * insert-SQL and bind steps to this package. The insert SQL and bindValues follow the column order
 * given here, so a statement from getInsertSql must be bound with this table's bindValues.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * 收藏的文章表：文章 id、标题、小图、原文地址、发布时间、收藏时间
 */
public final class CollectedArticleContent {

    private CollectedArticleContent() {}

    public static final class CollectedArticleTable {

        public static final String TABLE_NAME = "collectedArticle";

        /**
         * Column order fixes the parameter positions: id binds at position 1 and time at position
         * 6.
         */
        private static final ContentTable TABLE = new ContentTable(TABLE_NAME,
                "id INTEGER", "title TEXT", "smallpic TEXT", "targeturl TEXT", "publishdate TEXT", "time INTEGER");

        private CollectedArticleTable() {}

        static void createTable(SQLiteDatabase db) {
            TABLE.createTable(db);
        }

        /**
         * The version numbers are ignored; any upgrade drops the table together with all its rows.
         */
        static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            TABLE.upgradeTable(db);
        }

        static String getInsertSql() {
            return TABLE.getInsertSql();
        }

        static void bindValues(SQLiteStatement statement, ContentValues values) {
            TABLE.bindValues(statement, values);
        }
    }
}
