/*
 * Upserts categories into the GirlCategoryProvider table. For each item it queries by id, then
 * updates the existing row or inserts a new one, writing all eight projection columns. It runs on
 * the thread that GirlCategoryCache.saveCategories starts.
 */
package com.bradavia.android.weixin.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bradavia.android.weixin.cache.db.provider.GirlCategoryProvider;
import com.bradavia.android.weixin.entity.resp.GirlCategoryItemRespEntity;

import java.util.List;

class GirlCategoryWriter implements Runnable {

    // ==================== Fields ==================== //

    final GirlCategoryCache        owner;
    final List<GirlCategoryItemRespEntity> items;
    final Context                  context;

    // ==================== Constructor ==================== //

    GirlCategoryWriter(GirlCategoryCache owner,
                       List<GirlCategoryItemRespEntity> items,
                       Context context) {
        this.owner = owner;
        // Holds the caller's list reference rather than a copy, so the loop iterates whatever that
        // list holds when run executes.
        this.items = items;
        this.context = context;
    }

    // ==================== Methods ==================== //
    @Override
    public void run() {
        // Each item costs one query and then one update or insert, so n items make 2n provider
        // calls.
        for (GirlCategoryItemRespEntity categoryItemRespEntity : items) {
            ContentResolver contentResolver = context.getContentResolver();
            // The id is concatenated into the selection, so id 4 gives the first projection column
            // followed by "=4", with no selection args.
            Cursor cursor = context.getContentResolver()
                    .query(GirlCategoryProvider.CategoryTable.uri,
                            GirlCategoryProvider.CategoryTable.projection,
                            GirlCategoryProvider.CategoryTable.projection[0] + "=" + categoryItemRespEntity.getId(),
                            null,
                            null);

            // Values follow the same projection order GirlCategoryCache reads, so an index change
            // must be made in both places.
            ContentValues values = new ContentValues();
            values.put(GirlCategoryProvider.CategoryTable.projection[0],
                    categoryItemRespEntity.getId());
            values.put(GirlCategoryProvider.CategoryTable.projection[1],
                    categoryItemRespEntity.getName());
            values.put(GirlCategoryProvider.CategoryTable.projection[2],
                    categoryItemRespEntity.getAliasname());
            values.put(GirlCategoryProvider.CategoryTable.projection[3],
                    categoryItemRespEntity.getFlag());
            values.put(GirlCategoryProvider.CategoryTable.projection[4],
                    categoryItemRespEntity.getSort());
            values.put(GirlCategoryProvider.CategoryTable.projection[5],
                    categoryItemRespEntity.getType());
            values.put(GirlCategoryProvider.CategoryTable.projection[6],
                    categoryItemRespEntity.getPid());
            values.put(GirlCategoryProvider.CategoryTable.projection[7],
                    categoryItemRespEntity.getIcon());

            // A matching row decides the branch: if id 4 is already stored its row is updated,
            // while an absent id 9 is inserted.
            if (cursor.moveToFirst()) {

                contentResolver.update(
                        GirlCategoryProvider.CategoryTable.uri,
                        values,
                        GirlCategoryProvider.CategoryTable.projection[0] + "=" + categoryItemRespEntity.getId(),
                        null);

            }
            else {

                contentResolver.insert(GirlCategoryProvider.CategoryTable.uri, values);

            }
            // Closed inside the loop so each item's cursor is released before the next query.
            cursor.close();
        }
    }
}
