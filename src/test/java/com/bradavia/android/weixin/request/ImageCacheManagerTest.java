/*
 * Loads one image from the stub and one from a port with no server through ImageCacheManager, then
 * checks that only the successful one gets a cache file, that its path is the one passed to the
 * callback, and that the file decodes.
 */
package com.bradavia.android.weixin.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Looper;

import com.bradavia.android.weixin.ApiStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {

    @Test
    public void loadedImageIsKeptAsAFileAndAFailedOneIsNot() throws Exception {
        String url = ApiStub.start().replace("/api", "/img/share_icon.png");
        final String[] loaded = new String[2];
        ImageCacheManager manager = ImageCacheManager.getInstance();
        assertNull(manager.getCachePath(url));
        manager.loadImage(url, (u, path) -> loaded[0] = path);
        manager.loadImage("http://localhost:1/img/none.png", (u, path) -> loaded[1] = u);
        // The main looper is idled for up to ten seconds, until the failing load's callback has
        // stored its URL.
        long end = System.currentTimeMillis() + 10000;
        while (loaded[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(loaded[0], manager.getCachePath(url));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the size is read, and an image 8 pixels wide shows
        // that the file holds the stub's picture.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(loaded[0], options);
        assertEquals(8, options.outWidth);
        assertTrue(loaded[0].contains("DiskCache"));
        assertNull(manager.getCachePath("http://localhost:1/img/none.png"));
    }
}
