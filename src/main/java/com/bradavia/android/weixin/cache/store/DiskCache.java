/*
 * Stores text as UTF-8 files in a DiskCache folder under the app cache directory. Each file is
 * named from the key's hash code in hex plus the key's length. read returns null when the file is
 * absent or reading fails. write deletes the file when writing throws.
 */
package com.bradavia.android.weixin.cache.store;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文本文件缓存，文件在 getCacheDir()/DiskCache/ 下（设置页按这个目录计算和清除缓存）
 */
public final class DiskCache {

    private DiskCache() {}

    static File getFile(Context context, String key) {
        File dir = new File(context.getCacheDir(), DiskCache.class.getSimpleName());
        // mkdirs runs on every lookup, so the folder exists before write opens a file in it.
        dir.mkdirs();
        // Keys with equal hash code and equal length map to the same file. Example: "abc" has
        // hashCode 96354, which is 17862 in hex, so the name is 17862_3.
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    static String read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // A single read call may return fewer bytes than asked, so the loop repeats until the
            // buffer is full or the stream ends early.
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    static void write(File file, String data) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Removing the file means a failed write does not leave a truncated file that read
            // would later return as data.
            file.delete();
        }
    }
}
