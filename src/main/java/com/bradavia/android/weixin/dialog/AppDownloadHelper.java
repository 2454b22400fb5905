/*
 * Queues an APK download for a recommended app, keyed by the app id as a string. When
 * ApkDownloadManager already holds a task under that key, it returns at once and the button text
 * is left unchanged. Otherwise it builds the task, registers a UrlDownloadListener, starts
 * DownloadCountService and shows the downloading text.
 */
package com.bradavia.android.weixin.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.bradavia.android.weixin.download.ApkDownloadManager;
import com.bradavia.android.weixin.download.DownloadCountService;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 推荐应用下载：以应用 id 为任务 key 加入下载队列（已在队列中则不重复添加）
 */
public final class AppDownloadHelper {

    private AppDownloadHelper() {
    }

    public static void download(Activity activity, AppRecommendItemResEntity app, Button button) {
        String key = String.valueOf(app.getId());
        if (CheckUtils.isNotNull(ApkDownloadManager.getInstance().getTask(key))) {
            return;
        }
        DownloadTask task = new DownloadTask();
        task.setUrl(app.getDownloadurl());
        task.setName(app.getName());
        task.setKey(key);
        task.setType(String.valueOf(CheckUtils.toTypeValue(300)));
        ApkDownloadManager.getInstance().addTask(task, new UrlDownloadListener(activity));
        activity.startService(new Intent(activity, DownloadCountService.class));
        button.setText("下载中");
    }
}
