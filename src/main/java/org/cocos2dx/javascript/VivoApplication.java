/*
 * Application subclass whose onCreate, after the superclass call, passes the application context
 * to VivoSdkManager.initInApplication once per process start.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

/**
 * 自定义 Application，用于注册 vivo 联运 SDK 初始化回调。
 * 
 * 使用方式：AndroidManifest 中 <application android:name="org.cocos2dx.javascript.VivoApplication">
 */
public class VivoApplication extends Application {
    private static final String TAG = "xhh-Application";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "=== Application onCreate，注册 vivo 联运 SDK 初始化回调 ===");
        // Runs before any Activity is created, so the init starts first.
        VivoSdkManager.getInstance().initInApplication(getApplicationContext());
    }
}
