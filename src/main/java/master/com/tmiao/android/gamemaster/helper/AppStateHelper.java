/*
 * Shared static record of the last foreground package and activity that BaseStandOutWindow
 * detected.
 */
package master.com.tmiao.android.gamemaster.helper;

/**
 * 前台应用的状态：悬浮窗服务记录的当前前台包名与 Activity
 */
public class AppStateHelper {

    public static String packageName;

    public static String activityName;

    /**
     * 清除记录的前台状态
     */
    public static void reset() {
        // After a reset, the next detected activity counts as a change, even if it is the same one
        // as before.
        packageName = null;
        activityName = null;
    }
}
