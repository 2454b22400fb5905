/*
 * Downloads images by URL into a DiskCache folder under the app cache directory and answers later
 * lookups from those files. A lazily created singleton owns one background thread, so loadImage
 * requests run one at a time in the order they were given. Each result is posted back to the main
 * thread.
 */
package com.bradavia.android.weixin.request;

import android.os.Handler;
import android.os.Looper;

import com.tandy.android.fw2.utils.app.TandyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片文件缓存：按地址把图片下载到缓存目录（DiskCache 下，设置页一并清除），供分享等需要本地文件的地方使用
 */
public final class ImageCacheManager {

    private static ImageCacheManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 图片下载回调，在主线程调用；下载失败时 path 为 null
     */
    public interface ImageLoadListener {

        void onImageLoader(String url, String path);
    }

    private ImageCacheManager() {}

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    private static File getFile(String url) {
        File dir = new File(TandyApplication.getContext().getCacheDir(), "DiskCache");
        dir.mkdirs();
        // The file name is built from the URL's hash code in hex and its length, so the same URL
        // always maps to the same file.
        return new File(dir, "img_" + Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /**
     * 已缓存时返回文件路径，否则为 null
     */
    public String getCachePath(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        File file = getFile(url);
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    /**
     * 下载图片（已缓存时直接回调）
     */
    public void loadImage(final String url, final ImageLoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // An image that is already cached skips the network; otherwise download returns a
                // path or null.
                final String path = getCachePath(url) != null ? getCachePath(url) : download(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main looper, so the listener may touch views; the listener
                        // must not be null.
                        listener.onImageLoader(url, path);
                    }
                });
            }
        });
    }

    private static String download(String url) {
        File file = getFile(url);
        // Bytes go to a .tmp file first and are renamed only after the whole body has been read,
        // so getCachePath never reports a half-written image.
        File temp = new File(file.getPath() + ".tmp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return temp.renameTo(file) ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            // Any failure, on the network or the disk, removes the partial file and reports null
            // to the listener.
            temp.delete();
            return null;
        }
    }
}
