/*
 * Checks the disk cache through a full cycle under one key. save writes one file in DiskCache
 * under the cache directory, and load first reports it fresh. Once the file's modified time is 31
 * minutes old, load reports it expired, and after remove it reports nothing. The load helper
 * captures the callback's three arguments and idles the main looper, where the callback runs.
 */
package com.bradavia.android.weixin.cache.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bradavia.android.weixin.impl.CacheCallBackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CacheLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The slots are the data, the key and the expired flag; a slot stays null if no callback
     * arrives.
     */
    private Object[] load(String key) {
        final Object[] result = new Object[3];
        CacheLoader.load(context, key, new CacheCallBackImpl() {
            @Override
            public void onCacheResult(String data, String key, boolean expired) {
                result[0] = data;
                result[1] = key;
                result[2] = expired;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void savedAnswerComesBackFreshThenExpiredThenGone() {
        CacheLoader.save(context, "KEY_CHANNEL_LSIT", "{\"success\":true}");
        Object[] fresh = load("KEY_CHANNEL_LSIT");
        assertEquals("{\"success\":true}", fresh[0]);
        assertEquals("KEY_CHANNEL_LSIT", fresh[1]);
        assertFalse((Boolean) fresh[2]);
        File dir = new File(context.getCacheDir(), "DiskCache");
        assertEquals(1, dir.listFiles().length);

        // After the file is aged by 31 minutes, load still returns the text but sets the expired
        // flag, so callers can show stale data while they refresh.
        dir.listFiles()[0].setLastModified(System.currentTimeMillis() - 31 * 60 * 1000L);
        Object[] old = load("KEY_CHANNEL_LSIT");
        assertEquals("{\"success\":true}", old[0]);
        assertTrue((Boolean) old[2]);

        CacheLoader.remove(context, "KEY_CHANNEL_LSIT");
        Object[] gone = load("KEY_CHANNEL_LSIT");
        assertNull(gone[0]);
        // A missing entry gives null data with expired false, so the flag alone does not tell a
        // miss from a fresh hit.
        assertFalse((Boolean) gone[2]);
    }
}
