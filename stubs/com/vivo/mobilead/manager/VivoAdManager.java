/*
 * Stand-in for the vivo ad SDK (not served by any registry, and not rebuilt here): init answers success on the main thread;
 * the privacy choice is only recorded.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private boolean mAgreePrivacyStrategy;
    private VAdConfig mConfig;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void setAgreePrivacyStrategy(boolean agree) {
        mAgreePrivacyStrategy = agree;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        mConfig = config;
        Log.i("VivoAdSdk", "init, privacy agreed=" + mAgreePrivacyStrategy);
        new Handler(Looper.getMainLooper()).post(callback::suceess);
    }
}
