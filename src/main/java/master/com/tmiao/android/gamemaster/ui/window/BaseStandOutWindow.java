/*
 * Base for StandOut window services that watch for changes of the foreground activity. From
 * onCreate until onDestroy, a runnable on the main looper runs every second. Each run reads usage
 * events from the last ten seconds, takes the newest ACTIVITY_RESUMED event, and compares it with
 * the static AppStateHelper record. On a change it updates the record and calls onActivityChanged
 * on the main thread.
 */
package master.com.tmiao.android.gamemaster.ui.window;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.os.Handler;
import android.os.Looper;

import master.com.tmiao.android.gamemaster.helper.AppStateHelper;
import wei.mark.standout.StandOutWindow;

/**
 * 悬浮窗服务的基类：每秒查看一次前台 Activity（需“使用情况访问”权限），变化时通知 onActivityChanged
 */
public abstract class BaseStandOutWindow extends StandOutWindow {

    /**
     * The tick period in milliseconds. The query window is ten times this value.
     */
    private static final long WATCH_INTERVAL = 1000;

    /**
     * Bound to the main looper, so the checks and onActivityChanged run on the UI thread.
     */
    private final Handler watchHandler = new Handler(Looper.getMainLooper());

    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            checkForegroundActivity();
            // Reschedules after the check finishes, so ticks are at least one second apart.
            watchHandler.postDelayed(this, WATCH_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The first check happens one second after creation, not immediately.
        watchHandler.postDelayed(watcher, WATCH_INTERVAL);
    }

    @Override
    public void onDestroy() {
        // Removing the callbacks before the super call stops the ticks. Without it, the runnable
        // would keep querying and keep holding the destroyed service.
        watchHandler.removeCallbacks(watcher);
        super.onDestroy();
    }

    private void checkForegroundActivity() {
        UsageStatsManager manager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // With now = T, events from T − 10000 to T are read. An activity that resumed more than
        // ten seconds ago yields no event, so the stored state stays as it is.
        UsageEvents events = manager.queryEvents(now - 10 * WATCH_INTERVAL, now);
        if (events == null) {
            return;
        }
        // One Event object is reused; getNextEvent overwrites its fields on each call.
        UsageEvents.Event event = new UsageEvents.Event();
        String packageName = null;
        String activityName = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // Events come in time order, so the values left after the loop belong to the latest
            // resumed activity.
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                packageName = event.getPackageName();
                activityName = event.getClassName();
            }
        }
        // Acts only when at least one resumed event was found and the package-and-activity pair
        // differs from the stored one. The record is static, so all subclasses share it.
        if (packageName != null && !(packageName.equals(AppStateHelper.packageName) && activityName.equals(AppStateHelper.activityName))) {
            AppStateHelper.packageName = packageName;
            AppStateHelper.activityName = activityName;
            // The record is updated before this call, so the callback sees the new state in
            // AppStateHelper.
            onActivityChanged(packageName, activityName);
        }
    }

    /**
     * 前台 Activity 变化
     */
    protected void onActivityChanged(String packageName, String activityName) {
    }
}
