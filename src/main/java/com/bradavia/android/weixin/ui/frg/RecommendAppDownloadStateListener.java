/*
 * Keeps the download button on the recommended-app card in step with download progress. Each state
 * change is checked against the task ApkDownloadManager holds under the recommended app's id as a
 * string, so events for other downloads are dropped; the matching task's state then picks the
 * button label.
 */
package com.bradavia.android.weixin.ui.frg;

import android.widget.Button;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.download.ApkDownloadManager;
import com.bradavia.android.weixin.download.DownloadStateListener;
import com.bradavia.android.weixin.download.DownloadTask;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 文件描述：App下载进度监听器
 */
class RecommendAppDownloadStateListener implements DownloadStateListener {

    final RecommendArticleListFragment fragment;

    RecommendAppDownloadStateListener(RecommendArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(DownloadTask task) {
        // Returns early if there is no task, no recommended app or no card view yet.
        if (CheckUtils.isNull(task) || CheckUtils.isNull(this.fragment.appRecommendItem)
                || CheckUtils.isNull(this.fragment.appRecommendCard)) {
            return;
        }

        //更新对应card
        DownloadTask currentTask = ApkDownloadManager.getInstance().getTask("" +
                this.fragment.appRecommendItem.getId());
        // Tasks are matched by key, so a callback for another app's download leaves this card
        // untouched.
        if (CheckUtils.isNull(currentTask) || !currentTask.getKey().equals(task.getKey())) {
            return;
        }

        Button downloadButton = (Button) this.fragment.appRecommendCard.findViewById(R.id
                .imv_app_download);
        if (CheckUtils.isNull(downloadButton)) {
            return;
        }

        if (CheckUtils.isNull(task)) {
            downloadButton.setText("下载");
        } else {
            switch (task.getState()) {
                case DownloadTask.STATE_DOWNLOADING: {
                    //下载中
                    //进度
                    int progress = (int) (task.getCurrentSize() * 100L / task.getTotalSize());
                    // Progress is currentSize*100/totalSize in long math before the int cast; 512
                    // of 2048 bytes gives 25, shown as 25%, while anything under 1% rounds down to
                    // 0 and shows the downloading text.
                    if (progress > 0) {
                        downloadButton.setText(progress + "%");
                    } else {
                        //进度为0时显示下载中
                        downloadButton.setText("下载中");
                    }
                    break;
                }
                case DownloadTask.STATE_PAUSED: {
                    //下载暂停了
                    downloadButton.setText("暂停");
                    break;
                }
                case DownloadTask.STATE_DONE: {
                    //下载完成
                    downloadButton.setText("安装");
                    break;
                }
                // Any other state resets the label to the download text.
                default: {
                    downloadButton.setText("下载");
                    break;
                }
            }
        }
    }
}
