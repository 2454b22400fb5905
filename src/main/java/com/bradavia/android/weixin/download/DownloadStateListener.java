/*
 * Callback for download task changes; ApkDownloadManager delivers it on the main looper, per task
 * and to global listeners.
 */
package com.bradavia.android.weixin.download;

/**
 * 下载任务状态变化（在主线程回调）
 */
public interface DownloadStateListener {
    void onStateChanged(DownloadTask task);
}
