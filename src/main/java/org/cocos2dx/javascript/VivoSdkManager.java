/*
 * Adapts the vivo union SDK for the game: it reads the vivo app id from manifest meta-data,
 * records privacy consent, waits for the SDK's asynchronous init callback, then runs the account
 * login and forwards login and real-name results as JSON through AppActivity.sendMessageToTs.
 * initInApplication or init(Activity) sets up the context, main-thread handler and app id, and
 * init(Activity) also builds the account callback. notifyPrivacyAgreed runs doInitSdk, which
 * registers the init callback once and then reports consent to the SDK. When onInitFinished fires,
 * it sets mInitFinished and, if consent is already recorded, calls AppActivity.callAndroidLogin.
 * login() passes to doRealLogin only when the activity, consent, init and not-in-progress checks
 * all hold, and all of this state lives on the one shared instance.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;

/**
 * vivo 联运渠道适配（Java版本）
 * 读取 meta-data 中的 vivoUnionAppId，处理隐私同意、SDK 初始化回调与账号登录
 */
public class VivoSdkManager {

    private static final String TAG = "xhh-VivoSdk";

    /**
     * The single shared instance; every flag and reference below lives on it, so each caller sees
     * the same login and consent state.
     */
    private static VivoSdkManager sInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static VivoSdkManager getInstance() {
        if (sInstance == null) {
            sInstance = new VivoSdkManager();
        }
        return sInstance;
    }

    private Activity mActivity;
    private Context mAppContext;
    private Handler mHandler;
    private VivoAccountCallback mAccountCallback;

    /**
     * Set only in onPrivacyAgreed and only when it is given a non-null context; the shown code
     * never resets it, and it gates both login() and the login trigger in onInitFinished.
     */
    private boolean mPrivacyAgreed = false;
    /**
     * Set by doRealLogin and cleared on login success, when starting the login throws, and in
     * logout; a cancelled login leaves it true because the retry there calls VivoUnionSDK.login
     * directly.
     */
    private boolean mLoginIng = false;

    // vivo SDK 是否已完成初始化（收到 onInitFinished 回调才为 true）
    // 初始化是异步的，必须在 onInitFinished 回调后才能调 login()
    private boolean mInitFinished = false;
    /**
     * Static so that initInApplication and doInitSdk, which both call registerInitCallbackOnce,
     * register the SDK init callback at most once.
     */
    private static boolean sInitCallbackRegistered = false;

    /**
     * Stays empty until a read succeeds; both init entry points read again only while it is empty,
     * so a failed read is retried on the next entry call.
     */
    private String mAppId = "";

    /**
     * Application级别初始化：保存应用上下文、读取 AppID、注册初始化回调
     */
    public void initInApplication(Context context) {
        if (context == null) return;
        // Only the application context is kept, so the stored reference does not depend on the
        // caller's lifetime.
        mAppContext = context.getApplicationContext();
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // 读取 AppID
        if (mAppId == null || mAppId.isEmpty()) {
            mAppId = readAppId(mAppContext);
        }
        // 注册全局 SDK 初始化完成回调（全局只注册一次）
        registerInitCallbackOnce();
    }

    /**
     * 读取 vivoUnionAppId
     * 在 AndroidManifest.xml 的 <application> 下声明：
     *   <meta-data android:name="vivoUnionAppId" android:value="@string/vivoUnionAppId" />
     * 未声明时返回空字符串
     */
    private String readAppId(Context context) {
        if (context == null) return "";
        try {
            // 从 ApplicationInfo.metaData 中读取（meta-data 声明）
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                String appId = info.metaData.getString("vivoUnionAppId");
                // Fallback key: if the manifest declares only com.vivo.union.appid, the first
                // lookup gives null and the second returns that value.
                if (appId == null) {
                    appId = info.metaData.getString("com.vivo.union.appid");
                }
                if (appId != null) return appId;
            }
        } catch (Throwable e) {
            Log.e(TAG, "读取AppID失败", e);
        }
        return "";
    }

    /**
     * Activity级别初始化
     * - 保存 activity 引用
     * - 创建账号回调（带AppID + 实名查询）
     */
    public void init(Activity activity) {
        if (activity == null) return;
        // Each call replaces the stored activity and rebuilds the account callback; the callback
        // is registered with the SDK only later, in doRealLogin.
        mActivity = activity;
        if (mAppContext == null) {
            mAppContext = activity.getApplicationContext();
        }
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // 读取App ID
        if (mAppId == null || mAppId.isEmpty()) {
            mAppId = readAppId(mAppContext);
        }
        Log.d(TAG, "AppActivity 已接管引用，mInitFinished=" + mInitFinished);

        // 账号回调，在 doRealLogin 中注册
        mAccountCallback = new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String nickName, String openId, String token) {
                // Clearing the flag first lets a later login() call go through even if building
                // the message below fails.
                mLoginIng = false;
                Log.i(TAG, "vivo账号登录成功 openid=" + openId);
                // 上报登录结果给vivo
                try {
                    // A failure while reporting is logged and does not stop the login data from
                    // being sent below.
                    VivoUnionSDK.reportLoginResult(mActivity, "0", "");
                } catch (Throwable e) {
                    Log.e(TAG, "上报登录结果失败", e);
                }
                // 构造登录数据发给 TS
                try {
                    JSONObject loginData = new JSONObject();
                    loginData.put("loginType", "vivo");
                    // Null values become empty strings so that every key is always present; appid
                    // may still be "" if no meta-data was found.
                    loginData.put("uid", openId != null ? openId : "");
                    loginData.put("nick", nickName != null ? nickName : "");
                    loginData.put("accessToken", token != null ? token : "");
                    loginData.put("appid", mAppId);
                    AppActivity.sendMessageToTs("onNativeLoginSuccess", loginData.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "构造登录数据失败", e);
                }
                // 获取实名信息
                try {
                    // The real-name query starts only after the login message has been sent, and
                    // both of its callbacks send onNativeAntiAddictionPass.
                    VivoUnionSDK.getRealNameInfo(mActivity, new VivoRealNameInfoCallback() {
                        @Override
                        public void onGetRealNameInfoSucc(boolean realNameAuth, int checkResult) {
                            try {
                                JSONObject nameData = new JSONObject();
                                nameData.put("isRealName", realNameAuth);
                                // checkResult is passed unchanged under the key "age".
                                nameData.put("age", checkResult);
                                AppActivity.sendMessageToTs("onNativeAntiAddictionPass", nameData.toString());
                            } catch (Throwable e) {
                                Log.e(TAG, "构造实名信息数据失败", e);
                            }
                        }

                        @Override
                        public void onGetRealNameInfoFailed() {
                            try {
                                JSONObject nameData = new JSONObject();
                                nameData.put("isRealName", false);
                                nameData.put("age", 0);
                                // The failed flag separates this case from a successful query that
                                // returned realNameAuth=false with a result of 0.
                                nameData.put("failed", true);
                                AppActivity.sendMessageToTs("onNativeAntiAddictionPass", nameData.toString());
                            } catch (Throwable e) {
                                Log.e(TAG, "构造实名失败数据失败", e);
                            }
                        }
                    });
                } catch (Throwable e) {
                    Log.e(TAG, "获取实名信息失败", e);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Log.i(TAG, "用户取消了vivo账号登录");
                // 回到主线程弹窗+重新登录
                if (mActivity != null) {
                    // The toast must be created on the UI thread, so both the toast and the
                    // retried login run inside runOnUiThread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(mActivity,
                                        "登录已取消，请重新登录",
                                        Toast.LENGTH_SHORT).show();
                                VivoUnionSDK.login(mActivity);
                            } catch (Throwable e) {
                                Log.e(TAG, "重新登录失败", e);
                            }
                        }
                    });
                }
            }

            @Override
            public void onVivoAccountLogout(int code) {
                // Only logs; no flags are changed on logout.
                Log.i(TAG, "vivo账号登出：code=" + code);
            }
        };
    }

    /**
     * 注册 SDK 初始化完成回调（全局只注册一次）
     *
     * 收到 onInitFinished 后：
     *   1. 更新 mInitFinished 标记，控制 login() 是否放行
     *   2. 如果隐私协议已同意，触发登录流程
     * 注册失败时清除标记，允许下次重试。
     */
    private void registerInitCallbackOnce() {
        if (sInitCallbackRegistered) return;
        // The flag is set before the call and reset in the catch block, so a failed registration
        // can be tried again on the next call.
        sInitCallbackRegistered = true;
        try {
            VivoUnionSDK.registerInitCallback(new SdkInitCallback() {
                @Override
                public void onInitFinished() {
                    // This callback may run well after consent; if it fires before consent is
                    // recorded, nothing starts the login here and a later login() call has to do
                    // it.
                    mInitFinished = true;
                    Log.i(TAG, "vivo SDK 初始化完成，登录可正常进行");
                    // 如果隐私协议已同意，此时可以安全地触发登录流程
                    if (mPrivacyAgreed) {
                        AppActivity.callAndroidLogin();
                    }
                }
            });
            Log.i(TAG, "已注册 vivo 初始化回调（等 onPrivacyAgreed 后触发初始化）");
        } catch (Throwable e) {
            Log.e(TAG, "注册初始化回调失败", e);
            sInitCallbackRegistered = false;
        }
    }

    // SharedPreferences 键名
    private static final String PREF_NAME = "privacy_prefs";
    private static final String KEY_PRIVACY_AGREED = "is_privacy_agreed";

    /**
     * 读取缓存的隐私协议同意状态
     */
    private boolean readPrivacyAgreedCache() {
        // Returns false when there is no context, when the key is absent, or when reading throws.
        if (mAppContext == null) return false;
        try {
            SharedPreferences prefs = mAppContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            return prefs.getBoolean(KEY_PRIVACY_AGREED, false);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 初始化流程：
     *   1. 注册全局初始化回调
     *   2. 通知 SDK 隐私已同意，设置 mPrivacyAgreed
     */
    private void doInitSdk(Context ctx) {
        // A null context does neither step, so neither the callback nor the consent is recorded.
        if (ctx == null) return;

        // 只注册一次初始化回调
        registerInitCallbackOnce();

        // 通知 SDK 用户已同意隐私协议
        onPrivacyAgreed(ctx);
    }

    private void doRealLogin() {
        // Guards direct callers as well; the flag is set before the SDK calls so that a second
        // call during the login is ignored.
        if (mActivity == null || mLoginIng) return;
        mLoginIng = true;
        try {
            // The account callback is registered right before each login so that the result
            // reaches the most recent callback built in init.
            VivoUnionSDK.registerAccountCallback(mActivity, mAccountCallback);
            VivoUnionSDK.login(mActivity);
            Log.i(TAG, "已调用 VivoUnionSDK.login（发起登录）");
        } catch (Throwable e) {
            // Reset so that a later login() is not blocked by a login that never started.
            mLoginIng = false;
            Log.e(TAG, "vivo登录失败", e);
        }
    }

    /**
     * 发起登录
     * 需要 mActivity 已就绪且已同意隐私；
     * mInitFinished 为 false 时不登录，等 onInitFinished 回调后再触发；
     * 登录进行中时忽略重复调用。
     */
    public void login() {
        // Checks run in order, activity and consent, then init, then in-progress; with consent
        // given but init pending, the call only logs and returns.
        if (mActivity == null || !mPrivacyAgreed) {
            Log.w(TAG, "login 前置条件不满足（mActivity 为空或未同意隐私）");
            return;
        }
        if (!mInitFinished) {
            // SDK 还没初始化完成，等 onInitFinished 回调后自动触发
            Log.d(TAG, "vivo SDK 初始化回调未到，暂不登录；等 onInitFinished 回调后自动登录");
            return;
        }
        if (mLoginIng) {
            Log.d(TAG, "login 进行中，忽略重复调用");
            return;
        }
        // 触发登录
        doRealLogin();
    }

    /**
     * 通知隐私已同意
     *
     * 注册初始化回调并通知 SDK 隐私已同意；不在这里直接登录，
     * 登录由 onInitFinished 回调触发。
     */
    public void notifyPrivacyAgreed() {
        // 防止重复触发
        if (mPrivacyAgreed) return;
        // Prefers the stored application context and falls back to the activity's, so this works
        // even if only init(Activity) ran.
        Context ctx = mAppContext != null ? mAppContext : (mActivity != null ? mActivity.getApplicationContext() : null);
        if (ctx == null) return;
        Log.i(TAG, "首次同意隐私，注册回调并初始化 vivo SDK");
        // mPrivacyAgreed 由 onPrivacyAgreed 内部设置
        doInitSdk(ctx);
    }

    /**
     * 通知 vivo SDK 用户已同意隐私协议，SDK 随后异步初始化，
     * 完成时通过 registerInitCallbackOnce 注册的回调通知。
     */
    public void onPrivacyAgreed(Context context) {
        if (mPrivacyAgreed) return;
        // context 为 null 时不设 mPrivacyAgreed
        if (context == null) return;
        // The flag is set before the SDK call, so consent stays recorded even if that call throws,
        // and repeat calls return early.
        mPrivacyAgreed = true;
        try {
            VivoUnionSDK.onPrivacyAgreed(context.getApplicationContext());
            Log.i(TAG, "已调用 VivoUnionSDK.onPrivacyAgreed（用户点同意后触发SDK初始化）");
        } catch (Throwable e) {
            Log.e(TAG, "上报隐私协议失败", e);
        }
    }

    public boolean isLoginIng() {
        return mLoginIng;
    }

    public boolean isPrivacyAgreed() {
        return mPrivacyAgreed;
    }

    public void logout() {
        // Clears the in-progress flag and calls the SDK login directly, skipping doRealLogin's
        // checks and its callback registration.
        mLoginIng = false;
        if (mActivity != null) {
            // 以重新发起登录代替登出
            try {
                VivoUnionSDK.login(mActivity);
            } catch (Throwable e) {
                Log.e(TAG, "登出(重新登录)失败", e);
            }
        }
    }
}
