/*
 * Describes the upMicrono table, with integer columns wxuserid and time, through one shared
 * ContentTable. A provider calls createTable or upgradeTable while opening the database. It then
 * prepares getBulkInsertString once and binds each ContentValues row with bindValuesInBulkInsert.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * 顶过的微号表：微号 id、顶的时间
 */
public final class UpMicronoContent {

    private UpMicronoContent() {}

    public static final class UpMicronoTable {

        public static final String TABLE_NAME = "upMicrono";

        private static final ContentTable TABLE = new ContentTable(TABLE_NAME,
                "wxuserid INTEGER", "time INTEGER");

        private UpMicronoTable() {}

        static void createTable(SQLiteDatabase db) {
            TABLE.createTable(db);
        }

        /**
         * The version numbers are not passed on, so ContentTable.upgradeTable decides the upgrade
         * on its own.
         */
        static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            TABLE.upgradeTable(db);
        }

        static String getBulkInsertString() {
            return TABLE.getInsertSql();
        }

        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            TABLE.bindValues(statement, values);
        }
    }
}
