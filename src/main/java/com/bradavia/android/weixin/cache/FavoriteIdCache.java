/*
 * Keeps the favorite ids in a memory list mirrored to the FavoriteProvider id table. load refills
 * the list from the table, add and remove change both, and contains answers from memory alone, so
 * load must run before contains reflects ids stored earlier. Id 0 is ignored everywhere. After
 * release the next getInstance builds a new empty cache that needs another load.
 */
package com.bradavia.android.weixin.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.cache.db.provider.FavoriteProvider;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏id缓存
 *
 */
public class FavoriteIdCache {

    // ==================== Fields ==================== //
    private static FavoriteIdCache instance;
    private List<Integer>          ids = new ArrayList<>();

    // ==================== Constructor ==================== //

    /**
     * 禁用类默认无参构造器实例化
     */
    private FavoriteIdCache() {}

    // ==================== Methods ==================== //
    public static FavoriteIdCache getInstance() {

        if (CheckUtils.isNull(instance)) {
            instance = new FavoriteIdCache();
        }

        return instance;
    }

    public void load(Context context) {

        if (CheckUtils.isNull(context)) {
            return;
        }

        // Cleared first so calling load twice does not duplicate ids.
        ids.clear();

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(FavoriteProvider.FavoriteIdTable.uri,
                    FavoriteProvider.FavoriteIdTable.projection,
                    null,
                    null,
                    null);

        int id;

        // An empty table leaves the list empty; the cursor is closed in both cases.
        if (cursor.moveToFirst()) {

            do {
                id = cursor.getInt(cursor.getColumnIndex(FavoriteProvider.FavoriteIdTable.projection[0]));
                ids.add(id);
            } while( cursor.moveToNext() );

        }
        cursor.close();
    }

    public void remove(Integer id) {

        if (id == 0) {
            return;
        }

        if (ids.contains(id)) {
            // With an Integer argument this is List.remove(Object), so for ids [7, 3] remove(3)
            // deletes the value 3, not the element at index 3.
            ids.remove(id);

            ProjectApplication.getInstance().getContentResolver().delete(
                    FavoriteProvider.FavoriteIdTable.uri,
                    FavoriteProvider.FavoriteIdTable.projection[0] + "=?",
                    new String[]{id + ""});
        }
    }

    public void add(int id) {
        if (id == 0) {
            return;
        }

        // Only ids not yet in memory are inserted, so repeated adds of the same id write one row.
        if (!ids.contains(id)) {
            ids.add(id);

            ContentValues value = new ContentValues();

            value.put(FavoriteProvider.FavoriteIdTable.projection[0],
                        id);

            ProjectApplication.getInstance().getContentResolver().insert(
                        FavoriteProvider.FavoriteIdTable.uri,
                        value);
        }
    }

    public boolean contains(int id) {
        if (id == 0) {
            return false;
        }

        return ids.contains(id);
    }

    public void release(){
        ids.clear();
        // Nulling instance makes the next getInstance create a fresh cache with a new empty list.
        ids = null;
        instance = null;
    }
}
