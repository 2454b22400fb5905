/*
 * Holds one download's request data (url, name, type, optional key) and its progress (state, byte
 * counts, target file). Public setters cover the request data, while the package-private setters
 * for state, sizes and file let only download-package code such as ApkDownloadManager move a task
 * forward. State and the two sizes are volatile because the download thread writes them while
 * main-thread listeners read them.
 */
package com.bradavia.android.weixin.download;

import java.io.File;

/**
 * 一个 APK 下载任务。状态：1 等待、2 下载中、4 暂停、8 失败、16 完成
 */
public class DownloadTask {
    /**
     * Distinct powers of two; the code compares them with ==.
     */
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_FAILED = 8;
    public static final int STATE_DONE = 16;

    private String url;
    private String name;
    private String type;
    private String key;
    /**
     * Starts as waiting, so a task queued behind busy threads counts as running.
     */
    private volatile int state = STATE_WAITING;
    private volatile long currentSize;
    /**
     * Long.MAX_VALUE when the server gave no length, so a currentSize / totalSize ratio stays near
     * 0.
     */
    private volatile long totalSize;
    private File file;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return 任务 key，未设置时为下载地址
     */
    public String getKey() {
        // Without an explicit key the URL is the key, so two tasks for the same URL map to one
        // entry in the manager.
        return key != null ? key : url;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * @return 下载到的文件
     */
    public File getFile() {
        return file;
    }

    void setFile(File file) {
        this.file = file;
    }
}
