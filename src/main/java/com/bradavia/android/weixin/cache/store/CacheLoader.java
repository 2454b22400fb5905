/*
 * Keeps response text in a key-based file cache on top of DiskCache. load reads the file on the
 * calling thread and posts the result to the main thread. save writes only non-null text, and
 * remove deletes the key's file. Text older than thirty minutes, judged by the file's modification
 * time, is still returned but flagged as expired.
 */
package com.bradavia.android.weixin.cache.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bradavia.android.weixin.impl.CacheCallBackImpl;

import java.io.File;

/**
 * 接口返回内容的文件缓存。超过 30 分钟的缓存仍会返回，并标记为过期。
 */
public final class CacheLoader {

    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;

    private CacheLoader() {}

    /**
     * 读取缓存，在主线程回调
     */
    public static void load(Context context, final String key, final CacheCallBackImpl callback) {
        File file = DiskCache.getFile(context, key);
        final String data = DiskCache.read(file);
        // Age is checked only when data was read, so a missing file gives null with expired false.
        // Example: a file modified 31 minutes ago is 1,860,000 ms old, which is more than
        // 1,800,000, so expired is true.
        final boolean expired = data != null && System.currentTimeMillis() - file.lastModified() > EXPIRE_MILLIS;
        // The file is read before posting, so only the callback runs on the main thread, even when
        // load is called from a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCacheResult(data, key, expired);
            }
        });
    }

    public static void loadCache(Context context, String key, CacheCallBackImpl callback) {
        load(context, key, callback);
    }

    public static void save(Context context, String key, String data) {
        // A null value is skipped, so any file already stored for the key is kept.
        if (data != null) {
            DiskCache.write(DiskCache.getFile(context, key), data);
        }
    }

    public static void saveCache(Context context, String key, String data) {
        save(context, key, data);
    }

    public static void remove(Context context, String key) {
        DiskCache.getFile(context, key).delete();
    }
}
