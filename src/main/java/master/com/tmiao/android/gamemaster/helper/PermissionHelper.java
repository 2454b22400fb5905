/*
 * Checks the permission to draw over other apps and requests it. A request opens the system
 * settings page for this package, then checks the grant every 500 ms on the main looper. Exactly
 * one callback runs per request: error if the page cannot open, success once the permission is
 * granted, or cancel when 60 seconds pass without a grant.
 */
package master.com.tmiao.android.gamemaster.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 悬浮窗权限（在其他应用上层显示）
 */
public class PermissionHelper {

    /**
     * The delay, in milliseconds, before the first check and between later checks.
     */
    private static final long CHECK_INTERVAL = 500;

    /**
     * Sixty thousand milliseconds. The deadline is measured with uptimeMillis, which does not
     * advance while the device is in deep sleep.
     */
    private static final long WAIT_TIMEOUT = 60 * 1000;

    public static boolean isPermissionGranted() {
        // Settings.canDrawOverlays exists only from API 23 on.
        return Settings.canDrawOverlays(TandyApplication.getContext());
    }

    /**
     * 打开系统授权页，之后每隔半秒检查一次：已授权执行 success，一分钟内未授权执行 cancel；授权页打不开时执行 error
     */
    public static void requestPermission(Context context, final Runnable success, Runnable error, final Runnable cancel) {
        // The package URI opens the settings page for this app directly. The flag lets a Service
        // or application context start the activity.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Runs on the calling thread and returns before any polling is scheduled.
            error.run();
            return;
        }
        // Each request uses its own Handler, so two requests poll independently. Callbacks always
        // run on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Example: a request at uptime 1000 sets the deadline to 61000. Checks then run at about
        // 1500, 2000, and so on.
        final long deadline = SystemClock.uptimeMillis() + WAIT_TIMEOUT;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPermissionGranted()) {
                    success.run();
                } else if (SystemClock.uptimeMillis() >= deadline) {
                    // cancel runs on the first check at or past the deadline. Polling stops after
                    // any callback.
                    cancel.run();
                } else {
                    // The same runnable is posted again, reading the captured deadline and
                    // handler.
                    handler.postDelayed(this, CHECK_INTERVAL);
                }
            }
        }, CHECK_INTERVAL);
    }
}
