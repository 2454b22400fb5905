/*
 * Holds process-wide static state: the application Context and a session id string. The Context is
 * captured in onCreate or replaced through setAppContext. The session id starts null and callers
 * set or clear it. Both live in static fields, so every caller sees the same values.
 */
package master.com.tmiao.android.gamemaster.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tandy.android.fw2.utils.app.TandyApplication;
import com.tandy.android.fw2.utils.CheckUtils;

public class MasterApplication extends Application {

    private static final String logTag = MasterApplication.class.getSimpleName();
    private static Context appContext;
    private static String sessionId = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // Captured here, so getAppContext returns non-null only once onCreate has run, unless
        // setAppContext was called earlier.
        appContext = this;
    }

    /**
     * 设置该程序的全局上下文
     */
    public static void setAppContext(Context context) {
        // The framework's context is filled only when CheckUtils reports it empty, so an existing
        // one is kept, while appContext below is overwritten on every call.
        if (CheckUtils.isEmpty(TandyApplication.getContext())) {
            TandyApplication.setContext(context);
        }
        appContext = context;
    }

    /**
     * 获取该程序的全局上下文
     *
     * @return the context of this application
     */
    public static Context getAppContext() {
        // Null is still returned after logging, so callers must handle it.
        if (appContext == null) {
            Log.e(logTag, "THE APPLICATION OF YOUR PROJECT MUST BE 'MasterApplication', OR SOMEONE EXTEND FROM IT");
        }
        return appContext;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        MasterApplication.sessionId = sessionId;
    }

    public static void clearSessionId() {
        MasterApplication.sessionId = null;
    }


}
