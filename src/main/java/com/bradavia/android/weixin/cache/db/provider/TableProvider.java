/*
 * Implements a ContentProvider over one SQLite database whose tables come from the subclass's
 * definitions. Each call maps the first path segment to a table through getTable and narrows to a
 * row when a second segment holds an _id. It then runs the query or write and notifies observers
 * of the URI. The helper is created in onCreate, so no other method may run before it.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 单库多表的 ContentProvider：content://&lt;authority&gt;/&lt;表名&gt;[/&lt;_id&gt;]。
 * 子类给出库名与建表定义（"表名 (列定义)"）。插入遇到唯一键冲突时覆盖旧行。
 */
abstract class TableProvider extends ContentProvider {

    private final String   databaseName;
    /**
     * Each string starts with the table name and a space; onCreate prefixes CREATE TABLE, and
     * getTable matches on that prefix.
     */
    private final String[] tableDefinitions;

    private SQLiteOpenHelper helper;

    TableProvider(String databaseName, String... tableDefinitions) {
        this.databaseName = databaseName;
        this.tableDefinitions = tableDefinitions;
    }

    @Override
    public boolean onCreate() {
        // The version is fixed at 1 and onUpgrade is empty, so changed definitions reach only a
        // database file created from scratch.
        helper = new SQLiteOpenHelper(getContext(), databaseName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String definition : tableDefinitions) {
                    db.execSQL("CREATE TABLE " + definition);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * 路径的第一段须是本库的表名
     */
    private String getTable(Uri uri) {
        if (!uri.getPathSegments().isEmpty()) {
            String table = uri.getPathSegments().get(0);
            for (String definition : tableDefinitions) {
                // Matches the name followed by a space, so the path favorite does not match
                // favoriteId. Any other path throws IllegalArgumentException.
                if (definition.startsWith(table + " ")) {
                    return table;
                }
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * 路径带行号时，限定到该行（行号作为第一个参数）
     */
    private static String getSelection(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // The row id becomes argument one to fit the leading _id placeholder. For .../readId/7
        // with selection id > ? and args {5}, the result is _id = ? AND (id > ?) with args {7, 5}.
        return "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] getSelectionArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        // parseId reads the last path segment, so a non-numeric segment throws
        // NumberFormatException.
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        String table = getTable(uri);
        // One path segment gives the dir type, such as vnd.android.cursor.dir/readId; two or more
        // give the item type.
        return (uri.getPathSegments().size() < 2 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(getTable(uri), projection,
                getSelection(uri, selection), getSelectionArgs(uri, selectionArgs), null, null, sortOrder);
        // Registers the cursor on this URI so that the notifyChange sent by a write tells its
        // observers to re-query.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // CONFLICT_REPLACE deletes the row holding the duplicate unique value and inserts a new
        // one, so the returned URI carries a new _id.
        long row = helper.getWritableDatabase().insertWithOnConflict(getTable(uri), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // -1 means the row was not written, so no notification is sent and null is returned.
        if (row == -1) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, row);
    }

    /**
     * 一个事务内插入全部行，任一行失败则全部回滚
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        String table = getTable(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached, so an exception leaves no partial batch.
        db.beginTransaction();
        try {
            for (ContentValues values : valuesArray) {
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Sends one notification for the whole batch and returns the number of values given.
        notifyChange(uri);
        return valuesArray.length;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(getTable(uri), values, getSelection(uri, selection),
                getSelectionArgs(uri, selectionArgs));
        // Observers are notified even when no row matched.
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(getTable(uri), getSelection(uri, selection),
                getSelectionArgs(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }
}
