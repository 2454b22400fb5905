/*
 * Queues APK downloads by DownloadTask.getKey(), runs at most two at a time on a fixed thread
 * pool, and writes each file into a "download" folder under the app cache dir. addTask registers
 * the task and an optional per-task listener and hands it to the pool. download() streams the body
 * to disk while updating the task's state and sizes. notifyState() posts each change to the main
 * looper, where the per-task listener and then every global listener receive the same task object.
 * The task and per-task listener maps are guarded by this object's monitor.
 */
package com.bradavia.android.weixin.download;

import android.os.Handler;
import android.os.Looper;

import com.bradavia.android.weixin.log.AppLogger;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * APK 下载队列：在后台线程下载到 cacheDir/download，状态变化在主线程通知各监听
 */
public class ApkDownloadManager {

    /**
     * Created eagerly, so every caller shares one queue, one thread pool and one set of listeners.
     */
    private static final ApkDownloadManager instance = new ApkDownloadManager();

    /**
     * Insertion-ordered so getTasks lists tasks as added; re-adding a failed key replaces the
     * value but keeps the key's original position.
     */
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>();
    /**
     * One listener per key; a later non-null listener for the same key replaces the earlier one,
     * and only remove() drops it.
     */
    private final Map<String, DownloadStateListener> taskListeners = new HashMap<String, DownloadStateListener>();
    /**
     * Copy-on-write, so the dispatch loop iterates over a snapshot even if listeners are added or
     * removed meanwhile.
     */
    private final List<DownloadStateListener> listeners = new CopyOnWriteArrayList<DownloadStateListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Two worker threads: a third task waits in the executor queue and keeps its initial waiting
     * state, so getRunningCount still counts it.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ApkDownloadManager getInstance() {
        return instance;
    }

    /**
     * 加入下载；同一 key 的任务未失败时不重复下载
     */
    public synchronized void addTask(final DownloadTask task, DownloadStateListener listener) {
        DownloadTask old = tasks.get(task.getKey());
        // A task already stored under the key blocks this one in every state except failed
        // (waiting, downloading, paused, done), and the passed listener is dropped as well; only a
        // failed task can be retried.
        if (CheckUtils.isNotNull(old) && old.getState() != DownloadTask.STATE_FAILED) {
            return;
        }
        tasks.put(task.getKey(), task);
        // With a null listener, any listener registered for this key earlier stays in place.
        if (CheckUtils.isNotNull(listener)) {
            taskListeners.put(task.getKey(), listener);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    public synchronized DownloadTask getTask(String key) {
        return tasks.get(key);
    }

    /**
     * @return 全部任务，按加入的先后
     */
    public synchronized List<DownloadTask> getTasks() {
        // Returns a copy so callers can iterate without holding the lock.
        return new ArrayList<DownloadTask>(tasks.values());
    }

    public synchronized void remove(String key) {
        // Drops the task and its listener and deletes the file if one was assigned.
        DownloadTask task = tasks.remove(key);
        taskListeners.remove(key);
        if (CheckUtils.isNotNull(task) && CheckUtils.isNotNull(task.getFile())) {
            task.getFile().delete();
        }
    }

    public void addListener(DownloadStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * @return 等待中或下载中的任务数
     */
    public synchronized int getRunningCount() {
        int count = 0;
        for (DownloadTask task : tasks.values()) {
            if (task.getState() == DownloadTask.STATE_WAITING || task.getState() == DownloadTask.STATE_DOWNLOADING) {
                count++;
            }
        }
        return count;
    }

    private void download(DownloadTask task) {
        HttpURLConnection connection = null;
        try {
            File dir = new File(TandyApplication.getContext().getCacheDir(), "download");
            // The mkdirs result is not checked; if the folder cannot be made, opening the output
            // stream throws and the task ends as failed.
            dir.mkdirs();
            // Without a name, the key's hash code is used; a negative hash such as "-42" keeps its
            // hyphen through the cleanup below.
            String name = CheckUtils.isEmpty(task.getName()) ? String.valueOf(task.getKey().hashCode()) : task.getName();
            // Every character other than letters, digits, underscore, CJK ideographs, '.' and '-'
            // becomes '_', so "My App v2!" is saved as "My_App_v2_.apk".
            File file = new File(dir, name.replaceAll("[^\\w\\u4e00-\\u9fa5.-]", "_") + ".apk");
            task.setFile(file);
            connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            // getContentLength returns an int, with -1 when the server sends no length.
            long length = connection.getContentLength();
            // 长度未知时进度一直为 0
            task.setTotalSize(length > 0 ? length : Long.MAX_VALUE);
            // The state moves from waiting to downloading only after the connection is opened, and
            // the first notify then carries the total size.
            task.setState(DownloadTask.STATE_DOWNLOADING);
            notifyState(task);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long lastNotified = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    task.setCurrentSize(task.getCurrentSize() + read);
                    // Progress is posted at most once per 64 KiB; with full 8192-byte reads that
                    // is every 8th read, when currentSize reaches 65536, 131072 and so on.
                    if (task.getCurrentSize() - lastNotified >= 64 * 1024) {
                        lastNotified = task.getCurrentSize();
                        notifyState(task);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Done is set only after both streams have closed, so listeners see the complete file.
            task.setState(DownloadTask.STATE_DONE);
        } catch (Exception e) {
            AppLogger.error(e.toString());
            task.setState(DownloadTask.STATE_FAILED);
        } finally {
            if (CheckUtils.isNotNull(connection)) {
                connection.disconnect();
            }
        }
        // Sits outside the try, so every run ends with exactly one notify carrying either done or
        // failed.
        notifyState(task);
    }

    /**
     * Posts to the main thread, which is why DownloadStateListener callbacks run there. The task
     * itself is passed, not a snapshot, so a callback reads the task's state when it runs, which
     * can be newer than when it was posted.
     */
    private void notifyState(final DownloadTask task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadStateListener taskListener;
                // The map is changed by addTask and remove on other threads, so the lookup takes
                // the same lock; the callback itself runs outside the lock.
                synchronized (ApkDownloadManager.this) {
                    taskListener = taskListeners.get(task.getKey());
                }
                if (CheckUtils.isNotNull(taskListener)) {
                    taskListener.onStateChanged(task);
                }
                // The per-task listener is always called before the global listeners.
                for (DownloadStateListener listener : listeners) {
                    listener.onStateChanged(task);
                }
            }
        });
    }
}
