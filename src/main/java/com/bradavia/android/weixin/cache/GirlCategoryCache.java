/*
 * Serves the category list, read once from the GirlCategoryProvider table into memory, and hands
 * new categories to a GirlCategoryWriter on a background thread. The selected channel id lives in
 * preferences rather than in the table. The loaded flag is set and read only by callers, and
 * nothing in this class acts on it.
 */
package com.bradavia.android.weixin.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.bradavia.android.weixin.cache.db.provider.GirlCategoryProvider;
import com.bradavia.android.weixin.entity.resp.GirlCategoryItemRespEntity;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class GirlCategoryCache {

    // ==================== Fields ==================== //

    private static GirlCategoryCache                          instance;
    private static final String                               KEY_SELECTED_CHANNEL = "KEY_SELECTED_GIRL_CHANNEL";
    /**
     * Filled by the first getCategories call that finds table rows; nothing in this class clears
     * it.
     */
    private List<GirlCategoryItemRespEntity> categories           = new ArrayList<GirlCategoryItemRespEntity>();
    private boolean                                           loaded;

    // ==================== Constructor ==================== //

    /**
     * 禁用类无参构造器实例化
     */
    private GirlCategoryCache() {}

    // ==================== Methods ==================== //
    public static GirlCategoryCache getInstance() {

        if (CheckUtils.isNull(instance)) {
            instance = new GirlCategoryCache();
        }

        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public int getSelectedChannel() {
        // Returns -1 when no channel has been stored.
        return PreferenceUtils.getInstance().getInt(KEY_SELECTED_CHANNEL, -1);
    }

    public void setSelectedChannel(int channelid) {
        PreferenceUtils.getInstance().putInt(KEY_SELECTED_CHANNEL, channelid);
    }

    public List<GirlCategoryItemRespEntity> getCategories(Context context) {

        // Without a context the current list is returned as is, possibly empty.
        if (CheckUtils.isNull(context)) {
            return this.categories;
        }

        // Only an empty list triggers a query. Once the list is filled the table is not reread, so
        // categories written later by saveCategories do not appear here. An empty table leaves the
        // list empty, and the next call queries again.
        if (CheckUtils.isEmpty(this.categories)) {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(GirlCategoryProvider.CategoryTable.uri,
                        GirlCategoryProvider.CategoryTable.projection,
                        null,
                        null,
                        null);

            GirlCategoryItemRespEntity.Builder builder = null;

            if (cursor.moveToFirst()) {

                do {
                    builder = new GirlCategoryItemRespEntity.Builder();

                    // Columns are read by their position in the projection: 0 id, 1 name, 2
                    // aliasname, 3 flag, 4 sort, 5 type, 6 pid, 7 icon. GirlCategoryWriter writes
                    // them in the same order.
                    builder.setId(cursor.getInt(cursor.getColumnIndex(GirlCategoryProvider.CategoryTable.projection[0])));
                    builder.setName(cursor.getString(cursor.getColumnIndex(GirlCategoryProvider.CategoryTable.projection[1])));
                    builder.setAliasname(cursor.getString(cursor.getColumnIndex(GirlCategoryProvider.CategoryTable.projection[2])));
                    builder.setFlag(cursor.getString(cursor.getColumnIndex(GirlCategoryProvider.CategoryTable.projection[3])));
                    builder.setSort(cursor.getInt(cursor.getColumnIndex(GirlCategoryProvider.CategoryTable.projection[4])));
                    builder.setType(cursor.getInt(cursor.getColumnIndex(GirlCategoryProvider.CategoryTable.projection[5])));
                    builder.setPid(cursor.getInt(cursor.getColumnIndex(GirlCategoryProvider.CategoryTable.projection[6])));
                    builder.setIcon(cursor.getString(cursor.getColumnIndex(GirlCategoryProvider.CategoryTable.projection[7])));

                    this.categories.add(builder.getGirlCategoryItemRespEntity());
                } while( cursor.moveToNext() );

            }
            cursor.close();
        }

        return this.categories;
    }

    public void saveCategories(Context context, List<GirlCategoryItemRespEntity> categories) {

        // A null context or an empty list starts no thread.
        if (CheckUtils.isNull(context) || CheckUtils.isEmpty(categories)) {
            return;
        }

        Thread thread = new Thread(new GirlCategoryWriter(this,
                    categories,
                    context));

        // Returns before any row is written; the thread is not joined, so callers cannot tell when
        // the write ends.
        thread.start();
    }
}
