/*
 * A started service that stays alive while ApkDownloadManager has waiting or downloading tasks. It
 * registers as a global listener on create, re-checks the running count on every start command and
 * every state change, stops itself when the count is 0, and unregisters on destroy.
 */
package com.bradavia.android.weixin.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 下载进行时保持运行的服务：没有等待中或下载中的任务时结束自己
 */
public class DownloadCountService extends Service implements DownloadStateListener {

    @Override
    public void onCreate() {
        super.onCreate();
        ApkDownloadManager.getInstance().addListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checks right away, so a start sent when nothing is queued ends the service immediately.
        if (ApkDownloadManager.getInstance().getRunningCount() == 0) {
            stopSelf();
        }
        // Not sticky: once killed, the system does not restart it without a new start.
        return START_NOT_STICKY;
    }

    @Override
    public void onStateChanged(DownloadTask task) {
        // Runs on the main thread after the manager has already stored the new state, so the final
        // done or failed notify sees a count that no longer includes that task.
        if (ApkDownloadManager.getInstance().getRunningCount() == 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        ApkDownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only; binding is not supported.
        return null;
    }
}
