/*
 * Stand-in for the vivo union (account) SDK, which is not rebuilt here: init finishes once
 * consent is reported, login asks the player on a plain dialog, and the real-name query answers
 * for the player logged in on that activity. No vivo server is reached.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static SdkInitCallback sInitCallback;
    private static final Map<Activity, VivoAccountCallback> sAccountCallbacks = new WeakHashMap<>();
    /** The openId of the player logged in on each activity. */
    private static final Map<Activity, String> sPlayers = new WeakHashMap<>();

    private VivoUnionSDK() {
    }

    public static void registerInitCallback(SdkInitCallback callback) {
        sInitCallback = callback;
    }

    public static void onPrivacyAgreed(Context context) {
        Log.i(TAG, "privacy agreed, init starts");
        MAIN.post(() -> {
            if (sInitCallback != null) sInitCallback.onInitFinished();
        });
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallbacks.put(activity, callback);
    }

    public static void login(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("vivo account")
                .setMessage("Log in to play")
                .setCancelable(false)
                .setPositiveButton("Log in", (dialog, which) -> {
                    String openId = sPlayers.get(activity);
                    if (openId == null) {
                        openId = UUID.randomUUID().toString();
                        sPlayers.put(activity, openId);
                    }
                    VivoAccountCallback callback = sAccountCallbacks.get(activity);
                    if (callback != null) {
                        callback.onVivoAccountLogin("vivo player", openId, UUID.randomUUID().toString());
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    VivoAccountCallback callback = sAccountCallbacks.get(activity);
                    if (callback != null) callback.onVivoAccountLoginCancel();
                })
                .show();
    }

    public static void reportLoginResult(Activity activity, String code, String msg) {
        Log.i(TAG, "login result reported: code=" + code + " msg=" + msg);
    }

    /** A logged-in player counts as real-name verified and adult; nobody logged in fails. */
    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        MAIN.post(() -> {
            if (sPlayers.get(activity) == null) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(true, 18);
            }
        });
    }
}
