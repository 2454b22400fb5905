/*
 * Static holder for the process's Context, which the framework's other utilities read. It is null
 * until setContext is called.
 */
package com.tandy.android.fw2.utils.app;

import android.app.Application;
import android.content.Context;

/**
 * 持有进程内的 Application，框架其余工具从这里取 Context
 */
public final class TandyApplication {

    private static Context context;

    private TandyApplication() {}

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Stores the application context when one exists, so a passed Activity is not held.
        // Otherwise it stores the given context.
        TandyApplication.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Application getInstance() {
        // Throws ClassCastException if the stored context is not an Application, which can happen
        // on the fallback path above.
        return (Application) context;
    }
}
