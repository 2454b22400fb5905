/*
 * Decides whether a package should be ignored when watching for changes of the foreground app.
 */
package master.com.tmiao.android.gamemaster.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 应用相关的工具方法
 */
public class AppUtils {

    /**
     * 本应用、系统界面与桌面不算切换了前台应用
     */
    public static boolean isIgnoredPackage(String packageName) {
        // The package manager is queried on every call, so a change of the default home app is
        // picked up.
        Context context = TandyApplication.getContext();
        ResolveInfo home = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        // Ignored packages are this app, "com.android.systemui" and the package of the resolved
        // home activity. A null home or activityInfo just drops that case. A null packageName
        // returns false.
        return context.getPackageName().equals(packageName) || "com.android.systemui".equals(packageName)
                || (home != null && home.activityInfo != null && home.activityInfo.packageName.equals(packageName));
    }
}
