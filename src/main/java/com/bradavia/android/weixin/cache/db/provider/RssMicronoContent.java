/*
 * Defines the subscribed-account table through ContentTable and passes its create, upgrade,
 * insert-SQL and bind steps to this package. The insert statement and bindValues both take their
 * positions from the column list below.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * 订阅的微号表：微号 id、名称、账号、头像、简介、订阅时间
 */
public final class RssMicronoContent {

    private RssMicronoContent() {}

    public static final class RssMicronoTable {

        public static final String TABLE_NAME = "rssMicrono";

        /**
         * wxuserid binds at position 1 and time at position 6.
         */
        private static final ContentTable TABLE = new ContentTable(TABLE_NAME,
                "wxuserid INTEGER", "wxalias TEXT", "wxaccount TEXT", "logourl TEXT", "description TEXT", "time INTEGER");

        private RssMicronoTable() {}

        static void createTable(SQLiteDatabase db) {
            TABLE.createTable(db);
        }

        /**
         * The versions are ignored, so any upgrade empties the subscription table.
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
