/*
 * Builds the SQL for one table from column strings written as a name, a space and a type.
 * createTable adds an autoincrement _id, getInsertSql lists every column with placeholders, and
 * bindValues fills those placeholders from ContentValues in the same order. upgradeTable drops and
 * recreates the table, losing all rows.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

/**
 * 一张表的建表、升级与批量插入语句；列以"名称 类型"给出，另有自增主键 _id
 */
final class ContentTable {

    private final String   tableName;
    private final String[] columns;

    ContentTable(String tableName, String... columns) {
        this.tableName = tableName;
        this.columns = columns;
    }

    void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TextUtils.join(", ", columns) + ")");
    }

    /**
     * 只有第 1 版，升级时重建
     */
    void upgradeTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        createTable(db);
    }

    String getInsertSql() {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            // For example, the columns "id INTEGER" and "title TEXT" give INSERT INTO t (id,
            // title) VALUES (?, ?); _id is left out so SQLite assigns it.
            names.append(i == 0 ? "" : ", ").append(getName(i));
            marks.append(i == 0 ? "?" : ", ?");
        }
        return "INSERT INTO " + tableName + " (" + names + ") VALUES (" + marks + ")";
    }

    /**
     * 按列顺序绑定，缺少的列绑定为 NULL
     */
    void bindValues(SQLiteStatement statement, ContentValues values) {
        for (int i = 0; i < columns.length; i++) {
            Object value = values.get(getName(i));
            // Placeholders are 1-based, hence i + 1. Any Number is bound as a long, so a Double
            // loses its fraction, and every other object is bound as its toString text.
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof Number) {
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else {
                statement.bindString(i + 1, value.toString());
            }
        }
    }

    private String getName(int index) {
        // The name is the text before the first space, so each column string must contain a space,
        // or substring throws.
        return columns[index].substring(0, columns[index].indexOf(' '));
    }
}
