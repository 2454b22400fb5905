/*
 * Reacts to a download task's final state. On success it shows a toast and starts the system
 * package viewer on the downloaded APK through a FileProvider URI; on failure it only shows a
 * toast.
 */
package com.bradavia.android.weixin.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.bradavia.android.weixin.download.DownloadStateListener;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.log.AppLogger;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 * 链接/广告下载的结果：完成后提示并打开安装界面，失败时提示
 */
public class UrlDownloadListener implements DownloadStateListener {

    private final Context context;

    public UrlDownloadListener(Context context) {
        // Keeps the application context so the listener does not hold on to an Activity while a
        // download runs.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onStateChanged(DownloadTask task) {
        switch (task.getState()) {
            case DownloadTask.STATE_DONE:
                ToastUtils.show("下载完成");
                try {
                    // The authority is the package name plus ".fileprovider", which must match a
                    // provider declared for this app; the task's file must lie in a path that
                    // provider exposes, or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", task.getFile());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // NEW_TASK is needed because the start comes from an application context; the
                    // read grant lets the installer open the content URI.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppLogger.error(e.toString());
                }
                break;
            case DownloadTask.STATE_FAILED:
                ToastUtils.show("下载失败");
                break;
            // Waiting, downloading and paused updates need no action here.
            default:
                break;
        }
    }
}
