/*
 * Exercises the local stores of a Robolectric application. Each provider is reached only through
 * the ContentResolver, so URIs and authorities must match the registrations. The id cache test
 * releases singletons and recreates a provider to act as a restart. The category test polls,
 * because saving runs off the calling thread. The channel test chains a split, a city pick, a file
 * save through CacheLoader, a reload and a merge on the same ChannelCache singleton, so the order
 * of its steps matters.
 */
package com.bradavia.android.weixin.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.bradavia.android.weixin.cache.db.provider.CollectedArticleProvider;
import com.bradavia.android.weixin.cache.db.provider.CollectedMicronoProvider;
import com.bradavia.android.weixin.cache.db.provider.FavoriteProvider;
import com.bradavia.android.weixin.cache.db.provider.GirlCategoryProvider;
import com.bradavia.android.weixin.cache.db.provider.RssMicronoProvider;
import com.bradavia.android.weixin.cache.db.provider.UpMicronoProvider;
import com.bradavia.android.weixin.cache.db.provider.contract.ChannelContract;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.entity.resp.GirlCategoryItemRespEntity;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local stores: the ContentProviders through a ContentResolver, the id caches over their
 * providers, the girl category cache and the channel cache.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    private Context         context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    /**
     * Runs a full query and reads only the row count; the cursor is closed in finally even if
     * getCount throws.
     */
    private int count(Uri uri, String selection) {
        Cursor cursor = resolver.query(uri, null, selection, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /**
     * Takes alternating keys and values, so values("id", 7, "time", 100) gives id "7" and time
     * "100"; every value is stored as a string, and an odd argument count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    /**
     * Insert, bulk insert, query, update and delete (by selection and by row URI) on each
     * provider's table, as the manifest registers them.
     */
    @Test
    public void providersStoreRowsThroughTheResolver() {
        // Each entry pairs a table path under its authority with the column the test keys rows by;
        // the last provider is addressed by a literal authority.
        Object[][] tables = {
                {CollectedArticleProvider.AUTHORITY + "/collectedArticle", "id"},
                {CollectedMicronoProvider.AUTHORITY + "/collectedMicrono", "wxuserid"},
                {RssMicronoProvider.AUTHORITY + "/rssMicrono", "wxuserid"},
                {UpMicronoProvider.authority + "/upMicrono", "wxuserid"},
                {"com.bradavia.android.weixin.provider.Cache/article_cache", "key"},
        };
        // The exact counts below require each table to be empty when its pass begins.
        for (Object[] table : tables) {
            Uri uri = Uri.parse("content://" + table[0]);
            String key = (String) table[1];

            // Key 7 is inserted alone so that its row URI can be used later; keys 8, 9 and 10
            // follow in bulk, making four rows.
            Uri row = resolver.insert(uri, values(key, 7, "time", 100));
            assertNotNull(uri.toString(), row);
            assertEquals(3, resolver.bulkInsert(uri, new ContentValues[]{
                    values(key, 8, "time", 200), values(key, 9, "time", 300), values(key, 10, "time", 400)}));
            assertEquals(4, count(uri, null));

            // Only key 9 matches the argument, so exactly one row changes; the query below reads
            // it back with an inline selection.
            assertEquals(1, resolver.update(uri, values("time", 500), key + "=?", new String[]{"9"}));
            Cursor cursor = resolver.query(uri, new String[]{"time"}, key + "=9", null, null);
            assertTrue(cursor.moveToFirst());
            assertEquals(500, cursor.getLong(0));
            cursor.close();

            // A row URI narrows every call to that row, on top of the selection.
            assertEquals(1, count(row, null));
            // The row URI points at key 7, so adding key=8 leaves nothing; the delete below with
            // the same filter removes nothing for the same reason.
            assertEquals(0, count(row, key + "=8"));
            assertEquals(0, resolver.delete(row, key + "=?", new String[]{"8"}));
            assertEquals(1, resolver.delete(row, null, null));
            // After row 7 is gone, keys 9 and 10 compare greater than 8 and are deleted, leaving
            // key 8 as the only row.
            assertEquals(2, resolver.delete(uri, key + ">?", new String[]{"8"}));
            assertEquals(1, count(uri, null));
        }
    }

    @Test
    public void providersRejectUnknownUris() {
        // FavoriteProvider is included here but not in the table test above; reaching fail means
        // the provider accepted a path it should not match.
        String[] authorities = {CollectedArticleProvider.AUTHORITY, CollectedMicronoProvider.AUTHORITY,
                RssMicronoProvider.AUTHORITY, UpMicronoProvider.authority, FavoriteProvider.AUTHORITY};
        for (String authority : authorities) {
            Uri unknown = Uri.parse("content://" + authority + "/unknown");
            try {
                resolver.insert(unknown, values("id", 1));
                fail(authority);
            } catch (IllegalArgumentException expected) {
                // the provider names the URI it cannot serve
            }
            try {
                resolver.bulkInsert(unknown, new ContentValues[]{values("id", 1)});
                fail(authority);
            } catch (IllegalArgumentException expected) {
                // same for a bulk insert
            }
        }
    }

    /**
     * The article detail cache: a second insert under the same key replaces the row.
     */
    @Test
    public void articleCacheKeepsOneRowPerKey() {
        // Columns are taken by position from ChannelContract.PROJECTION: first the key, second the
        // JSON body, third a number; both rows share key 42.
        ContentValues first = values(ChannelContract.PROJECTION[0], 42, ChannelContract.PROJECTION[1], "{}",
                ChannelContract.PROJECTION[2], 1);
        ContentValues second = values(ChannelContract.PROJECTION[0], 42, ChannelContract.PROJECTION[1], "{\"a\":1}",
                ChannelContract.PROJECTION[2], 2);
        resolver.insert(ChannelContract.CONTENT_URI, first);
        resolver.insert(ChannelContract.CONTENT_URI, second);

        Cursor cursor = resolver.query(ChannelContract.CONTENT_URI, ChannelContract.PROJECTION,
                ChannelContract.PROJECTION[0] + "=42", null, null);
        // A single row carrying the second insert's body and number shows that the insert replaced
        // the row instead of adding one or ignoring it.
        assertEquals(1, cursor.getCount());
        assertTrue(cursor.moveToFirst());
        assertEquals("{\"a\":1}", cursor.getString(1));
        assertEquals(2, cursor.getLong(2));
        cursor.close();
    }

    /**
     * The praised-id and read-id caches answer from memory, write through to their providers,
     * and come back after a restart of the process.
     */
    @Test
    public void idCachesAddAndReloadAfterRestart() {
        // A duplicate add must not create a second row, and id 0 is not stored, so after 6 is
        // removed exactly one provider row, for id 5, remains.
        FavoriteIdCache favorites = FavoriteIdCache.getInstance();
        favorites.add(5);
        favorites.add(5);
        favorites.add(6);
        favorites.add(0);
        favorites.remove(6);
        assertTrue(favorites.contains(5));
        assertFalse(favorites.contains(6));
        assertFalse(favorites.contains(0));
        assertEquals(1, count(FavoriteProvider.FavoriteIdTable.uri, null));

        ReadIdCache reads = ReadIdCache.getInstance();
        reads.add(11);
        reads.add(11);
        reads.add(0);
        assertTrue(reads.contains(11));
        assertFalse(reads.contains(0));

        // A restart: the memory copies are gone, the provider is created anew over the same file.
        favorites.release();
        reads.release();
        Robolectric.setupContentProvider(FavoriteProvider.class, FavoriteProvider.AUTHORITY);
        assertFalse(FavoriteIdCache.getInstance().contains(5));

        // load reads the provider back into memory; 5 returns and the removed 6 stays gone, which
        // shows the removal also reached the provider.
        FavoriteIdCache.getInstance().load(context);
        ReadIdCache.getInstance().load(context);
        assertTrue(FavoriteIdCache.getInstance().contains(5));
        assertFalse(FavoriteIdCache.getInstance().contains(6));
        assertTrue(ReadIdCache.getInstance().contains(11));
    }

    /**
     * Builds a category whose sort equals its id, with type 1 and icon "icon" plus the id, so
     * order and fields can be checked after a reload.
     */
    private static GirlCategoryItemRespEntity category(int id, String name) {
        return new GirlCategoryItemRespEntity.Builder().setId(id).setName(name).setAliasname("a" + id)
                .setFlag("f").setSort(id).setType(1).setPid(0).setIcon("icon" + id).getGirlCategoryItemRespEntity();
    }

    /**
     * Categories are written on a background thread, upserted by id, and read back in order.
     */
    @Test
    public void girlCategoriesSaveAndReload() throws InterruptedException {
        GirlCategoryCache cache = GirlCategoryCache.getInstance();
        // An empty list and a null context must both be ignored; had id 9 been saved, the two-row
        // wait below would see three rows.
        cache.saveCategories(context, new ArrayList<GirlCategoryItemRespEntity>());
        cache.saveCategories(null, Arrays.asList(category(9, "x")));
        cache.saveCategories(context, Arrays.asList(category(1, "清新"), category(2, "可爱")));
        waitForRows(2, GirlCategoryProvider.CategoryTable.projection[1] + " IS NOT NULL");
        // Saving id 2 again with a new name must update that row in place: the wait checks for the
        // new name, and the total stays at two.
        cache.saveCategories(context, Arrays.asList(category(2, "甜美")));
        waitForRows(1, GirlCategoryProvider.CategoryTable.projection[1] + "='甜美'");
        assertEquals(2, count(GirlCategoryProvider.CategoryTable.uri, null));

        // With sort equal to id, id 2 comes second in the list that is read back.
        List<GirlCategoryItemRespEntity> loaded = cache.getCategories(context);
        assertEquals(2, loaded.size());
        assertEquals(2, loaded.get(1).getId());
        assertEquals("甜美", loaded.get(1).getName());
        assertEquals("icon2", loaded.get(1).getIcon());
        assertEquals(1, loaded.get(0).getType());

        // With no channel selected yet, the value reads as -1.
        assertEquals(-1, cache.getSelectedChannel());
        cache.setSelectedChannel(2);
        assertEquals(2, cache.getSelectedChannel());
    }

    /**
     * Polls up to 200 times at 10 ms, about two seconds, because saveCategories writes on another
     * thread; the final assert reports the last count if it never matches.
     */
    private void waitForRows(int rows, String selection) throws InterruptedException {
        for (int i = 0; i < 200 && count(GirlCategoryProvider.CategoryTable.uri, selection) != rows; i++) {
            Thread.sleep(10);
        }
        assertEquals(rows, count(GirlCategoryProvider.CategoryTable.uri, selection));
    }

    /**
     * Type 0 with flag 1 becomes a tab, type 0 with flag 0 another channel, and type 1 a category,
     * as the split below shows.
     */
    private static ChannelItemRespEntity channel(String id, int type, int selected) {
        ChannelItemRespEntity channel = new ChannelItemRespEntity.Builder().setId(id).setName("c" + id)
                .getChannelItemRespEntity();
        channel.setType(type);
        channel.setIsselected(selected);
        return channel;
    }

    /**
     * Home tabs: the server list splits into tabs, other channels and categories; the file cache
     * keeps the split; a later server list adds new channels and drops removed ones; a city pick
     * puts the city tab in place and remembers the city.
     */
    @Test
    public void channelCacheSplitsMergesAndKeepsTheCityTab() {
        ChannelCache cache = ChannelCache.getInstance();
        List<ChannelItemRespEntity> remote = Arrays.asList(channel("1", 0, 1), channel("2", 0, 1),
                channel("3", 0, 0), channel("9", 1, 0));
        cache.setRemoteChannels(remote);
        // Splits the list: ids 1 and 2 become tabs, 3 goes to the other channels, and the type 1
        // channel 9 becomes a category.
        cache.initChannels(remote);
        assertEquals(Arrays.asList(channel("1", 0, 1), channel("2", 0, 1)), cache.getSubscribedChannels());
        assertEquals(Arrays.asList(channel("3", 0, 0)), cache.getUnselectedChannels());
        assertEquals("9", cache.getCategories().get(0).getId());

        CityItemRespEntity city = JsonHelper.fromJson("{\"code\":101,\"name\":\"北京\"}", CityItemRespEntity.class);
        // Index 1 puts the city tab second, with the city code as its id and type 2; the code is
        // also kept in preferences and in CityCache.
        cache.setLocationCity(city, 1);
        assertEquals("101", cache.getSubscribedChannels().get(1).getId());
        assertEquals(2, cache.getSubscribedChannels().get(1).getType());
        assertEquals(101, PreferenceUtils.getInstance().getInt("LOCATION_CITY_CODE", 0));
        assertEquals("北京", CityCache.getInstance().getCurrentCity().getName());

        // The user moves channel 3 into the tabs; the cache file keeps that.
        cache.getSubscribedChannels().add(cache.getUnselectedChannels().remove(0));
        cache.saveCache(context, "KEY_CHANNEL_LSIT");
        List<ChannelItemRespEntity> saved = JsonHelper.fromJson(readCache("KEY_CHANNEL_LSIT"),
                new TypeToken<List<ChannelItemRespEntity>>() {}.getType());
        // Reloading from the file gives the four tabs 1, 101, 2 and 3, with no other channels.
        cache.initChannels(saved);
        assertEquals(4, cache.getSubscribedChannels().size());
        assertTrue(cache.getUnselectedChannels().isEmpty());

        // Clears the change flag and the video tip, so the merge below can be seen setting both.
        cache.setChanged(false);
        PreferenceUtils.getInstance().putBoolean("IS_TIPS_VIDEO_CHANNEL", false);
        // The new server list drops 2, keeps 1 and 3 as tabs and brings 5 as a new unselected
        // channel; the city tab stays at index 1, giving 1, 101, 3.
        cache.updateChannels(Arrays.asList(channel("1", 0, 1), channel("3", 0, 1), channel("5", 0, 0)));
        assertEquals(Arrays.asList(channel("1", 0, 1), channel("101", 2, 1), channel("3", 0, 1)),
                cache.getSubscribedChannels());
        assertEquals(Arrays.asList(channel("5", 0, 0)), cache.getUnselectedChannels());
        assertTrue(cache.isChanged());
        assertTrue(PreferenceUtils.getInstance().getBoolean("IS_TIPS_VIDEO_CHANNEL", false));

        CityItemRespEntity other = JsonHelper.fromJson("{\"code\":102,\"name\":\"上海\"}", CityItemRespEntity.class);
        // With index -1, the new city replaces the existing city tab in place at index 1, and the
        // tab count stays at three.
        cache.setLocationCity(other, -1);
        assertEquals("102", cache.getSubscribedChannels().get(1).getId());
        assertEquals(3, cache.getSubscribedChannels().size());
    }

    /**
     * The callback has surely run only after the main looper is idled; the result stays null if
     * nothing was cached under the key.
     */
    private String readCache(String key) {
        final String[] result = new String[1];
        CacheLoader.load(context, key, new CacheCallBackImpl() {
            @Override
            public void onCacheResult(String data, String cacheKey, boolean expired) {
                result[0] = data;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }
}
