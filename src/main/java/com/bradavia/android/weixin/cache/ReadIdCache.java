/*
 * Keeps ids of articles already read in a memory list mirrored to the ReadRecordProvider id table.
 * load refills the list, add writes new ids to both, and contains checks memory only. Ids leave
 * the list only through release, which drops the list and the instance so the next getInstance
 * starts empty and needs load again. Id 0 is ignored.
 */
package com.bradavia.android.weixin.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.cache.db.provider.ReadRecordProvider;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章阅读过的id缓存
 *
 */
public class ReadIdCache {

    // ==================== Fields ==================== //
    private static ReadIdCache instance;
    private List<Integer> ids = new ArrayList<>();


    // ==================== Constructor ==================== //

    /**
     * 禁用类默认无参构造器实例化
     */
    private ReadIdCache() {
    }

    // ==================== Methods ==================== //
    public static ReadIdCache getInstance() {

        if (CheckUtils.isNull(instance)) {
            instance = new ReadIdCache();
        }

        return instance;
    }

    public void load(Context context) {

        if (CheckUtils.isNull(context)) {
            return;
        }

        // Cleared first so a repeated load replaces the list rather than appending to it.
        ids.clear();

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ReadRecordProvider.IdTable.uri,
                ReadRecordProvider.IdTable.projection,
                null,
                null,
                null);

        // With no rows the list stays empty; the cursor is closed either way.
        if (cursor.moveToFirst()) {

            int id;
            do {
                id = cursor.getInt(cursor.getColumnIndex(ReadRecordProvider.IdTable.projection[0]));
                ids.add(id);
            } while (cursor.moveToNext());

        }
        cursor.close();
    }

    public void add(int id) {
        if (id == 0) {
            return;
        }

        // Ids already in memory are skipped, so repeated adds of a loaded id write nothing.
        if (!ids.contains(id)) {
            ids.add(id);

            ContentValues value = new ContentValues();

            value.put(ReadRecordProvider.IdTable.projection[0],
                    id);

            ProjectApplication.getInstance().getContentResolver().insert(
                    ReadRecordProvider.IdTable.uri,
                    value);
        }
    }

    public boolean contains(int id) {
        if (id == 0) {
            return false;
        }

        // Answers from memory, so before load only ids added this session are found.
        return ids.contains(id);
    }

    public void release(){
        ids.clear();
        ids = null;
        instance = null;
    }
}
