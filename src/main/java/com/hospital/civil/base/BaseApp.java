/*
 * Application class that stores the application context in a static field and initializes the
 * utility library and the IM SDK at start-up.
 */
package com.hospital.civil.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.tencent.imsdk.TIMManager;

/**
 * 应用入口：初始化工具库与 IM SDK
 */
public class BaseApp extends Application {
    private static Context context;

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        TIMManager.getInstance().init(this);
    }
}
