/*
 * Keeps one xUtils DbUtils for the app's database file, opened against whatever context
 * TandyApplication currently holds. getInstance compares that context with the one the cached
 * instance was built on and reopens the database when they differ.
 */
package com.jianeng.android.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 应用的 xUtils 数据库（&lt;包名&gt;.db）
 */
public final class AppDatabase {

    private static AppDatabase instance;

    private final Context context;
    private final DbUtils dbUtils;

    private AppDatabase(Context context) {
        this.context = context;
        // The file name is the package name plus ".db", so a package a.b uses a.b.db.
        this.dbUtils = DbUtils.create(context, context.getPackageName() + ".db");
    }

    /**
     * 应用上下文更换（如进程重建）时重新打开
     */
    public static synchronized AppDatabase getInstance() {
        Context context = TandyApplication.getContext();
        // This is a reference comparison. Any other context object, even one for the same app,
        // builds a new DbUtils.
        if (instance == null || instance.context != context) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    public DbUtils getDb() {
        return dbUtils;
    }
}
