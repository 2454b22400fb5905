/*
 * Defines the collected-account table through ContentTable and passes its create, upgrade,
 * insert-SQL and bind steps through to this package. Statements built by getInsertSql take their
 * parameters in the column order below, which bindValues follows.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * 收藏的微号表：微号 id、名称、账号、头像、简介、收藏时间
 */
public final class CollectedMicronoContent {

    private CollectedMicronoContent() {}

    public static final class CollectedMicronoTable {

        public static final String TABLE_NAME = "collectedMicrono";

        /**
         * wxuserid binds at position 1 and time at position 6; reordering these strings moves both
         * the SQL columns and the bound values together.
         */
        private static final ContentTable TABLE = new ContentTable(TABLE_NAME,
                "wxuserid INTEGER", "wxalias TEXT", "wxaccount TEXT", "logourl TEXT", "description TEXT", "time INTEGER");

        private CollectedMicronoTable() {}

        static void createTable(SQLiteDatabase db) {
            TABLE.createTable(db);
        }

        /**
         * Both version arguments are unused, and every upgrade recreates an empty table.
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
