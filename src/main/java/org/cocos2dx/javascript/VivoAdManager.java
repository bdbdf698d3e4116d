/*
 * Wraps the vivo ad SDK as a lazily created singleton that loads and shows banner, splash,
 * interstitial and rewarded video ads on one stored Activity. init must succeed first: it stores
 * the contexts, configures the SDK, and its success callback sets the init flag and, when enabled,
 * starts the splash. Banner and splash views are wrapped in FrameLayouts and added to the
 * Activity's DecorView through a main-thread Handler. Each ad field holds the current SDK
 * instance; listeners clear it on close or failure so the next call builds a fresh one. Splash and
 * rewarded outcomes are reported to the script layer through AppActivity.sendMessageToTs.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import org.json.JSONObject;

/**
 * vivo 联运广告管理器
 * 封装横幅、开屏、插屏、激励视频四类广告的加载与展示。
 */
public class VivoAdManager {

    /**
     * Log tag shared by every message from this class.
     */
    private static final String TAG = "xhh-VivoAdManager";

    // ========== 广告位 ID ==========
    private static final String WX_APPID = ""; // 微信 AppID
    /**
     * Passed to VAdConfig.Builder.setMediaId during init.
     */
    private static final String MEDIA_ID = "YOUR_VIVO_MEDIA_ID"; // 媒体 ID
    /**
     * Each position ID is handed to AdParams.Builder when the matching show method builds its
     * request.
     */
    private static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";   // 横幅广告位
    private static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";   // 开屏广告位
    private static final String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID"; // 插屏广告位
    private static final String REWARD_POS_ID = "YOUR_REWARD_POS_ID";  // 激励视频广告位

    // ========== 开关配置 ==========
    private static final String GAME_NAME = "闯关者传说"; // 游戏名
    /**
     * Read in the SDK success callback; when true, showSplashAd runs right after initialization
     * succeeds.
     */
    private static final boolean ENABLE_SPLASH_AT_LAUNCH = true;    // 开屏默认开启
    /**
     * Given to setVideoPlayMute, so with false the rewarded video starts with sound.
     */
    private static final boolean REWARD_VIDEO_MUTE = false;          // 激励视频默认不静音
    /**
     * Milliseconds, passed to setFetchTimeout on the splash request.
     */
    private static final int SPLASH_FETCH_TIMEOUT = 3000;            // 开屏拉取超时(毫秒)

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile VivoAdManager instance;

    /**
     * Set only by init and never cleared here; every ad constructor, the validity check and the
     * DecorView lookups use it.
     */
    private Activity mActivity;
    /**
     * Application context, cast to Application when initializing the SDK.
     */
    private Context mAppContext;
    /**
     * Main-looper handler; view additions and hideBannerAd are posted through it so they run on
     * the UI thread.
     */
    private Handler mMainHandler;

    // 广告实例引用（销毁时需要）
    private UnifiedVivoBannerAd mBannerAd;
    /**
     * Listeners read these fields rather than captured locals, so price logging and showAd act on
     * whatever instance the field holds at callback time.
     */
    private UnifiedVivoSplashAd mSplashAd;
    private UnifiedVivoInterstitialAd mInterstitialAd;
    private UnifiedVivoRewardVideoAd mRewardVideoAd;

    /**
     * Becomes true only in the SDK success callback; a failed init leaves it false, so init can
     * run again.
     */
    private boolean mAdInited = false;
    // ts 层传入的自定义透传参数
    private String mRewardParam = "normal";
    // 标记当前激励视频是否已发放奖励
    private boolean mRewardGranted = false;
    // 开屏广告容器（添加到 DecorView）
    private FrameLayout mSplashContainer;
    // 横幅广告容器（固定在界面底部）
    private FrameLayout mBannerContainer;

    /**
     * Private so instances come only from getInstance; the handler is bound to the main looper
     * once here.
     */
    private VivoAdManager() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock after creation, the inner
     * check stops two racing threads from both constructing.
     */
    public static VivoAdManager getInstance() {
        if (instance == null) {
            synchronized (VivoAdManager.class) {
                if (instance == null) {
                    instance = new VivoAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化广告 SDK
     */
    public void init(Context context, Activity activity) {
        // Repeated calls after a successful init only take the new Activity to host the ads.
        if (mAdInited) {
            if (activity != null) {
                mActivity = activity;
            }
            Log.d(TAG, "广告 SDK 已初始化，跳过重复初始化");
            return;
        }
        // Both arguments are required: the application context feeds SDK init and the Activity
        // hosts the ads.
        if (context == null || activity == null) {
            Log.e(TAG, "初始化广告 SDK 失败：context 或 activity 为 null");
            return;
        }
        // The application context is kept instead of the passed one so the SDK is initialized with
        // a process-wide context.
        mAppContext = context.getApplicationContext();
        mActivity = activity;

        // 1. 构建 VAdConfig（Builder 模式）
        VAdConfig config = new VAdConfig.Builder()
                .setMediaId(MEDIA_ID)
                .setDebug(false) // 正式包关闭调试
                .setCustomController(new VCustomController() {
                    // The custom controller answers the SDK's data-use questions: true for
                    // location, phone state, external write, Android ID, personalized
                    // recommendation, app list and IP; false for IMSI and MAC.
                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return true;
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseApplist() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseImsi() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseIp() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseMac() {
                        return false;
                    }

                    // The IMEI, OAID and location getters all return null, supplying no value of
                    // their own.
                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public String getOaid() {
                        return null;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }
                })
                .build();

        // 2. 设置已同意隐私策略
        com.vivo.mobilead.manager.VivoAdManager.getInstance().setAgreePrivacyStrategy(true);

        // 3. 初始化广告 SDK
        com.vivo.mobilead.manager.VivoAdManager.getInstance()
                .init((Application) mAppContext, config, new VInitCallback() {
                    @Override
                    public void suceess() {
                        // Set only once the SDK reports success, which is what the early-return
                        // guard in init checks.
                        mAdInited = true;
                        Log.d(TAG, "vivo 广告 SDK 初始化成功");
                        // 广告 SDK 初始化成功后调用开屏广告
                        if (ENABLE_SPLASH_AT_LAUNCH) {
                            // The splash is started from this callback instead of from init, so it
                            // loads only after the SDK is ready.
                            showSplashAd();
                        }
                    }

                    @Override
                    public void failed(VivoAdError error) {
                        // Failure only logs; no splash-closed message is sent, so the script layer
                        // hears nothing on this path.
                        Log.e(TAG, "vivo 广告 SDK 初始化失败：" + (error != null ? error.getMsg() : "未知"));
                    }
                });
    }

    // ==================== 横幅广告 ====================

    /**
     * 展示常驻横幅广告
     * 横幅广告将获取到的 View 固定在 activity 界面最底部，随界面拉伸。
     */
    public void showBannerAd() {
        // Each show method bails out when the Activity is null, finishing or destroyed, because
        // the ad constructors and DecorView need a live Activity.
        if (!isActivityValid()) {
            Log.e(TAG, "展示横幅广告失败：Activity 无效");
            return;
        }
        // 如果已有广告实例，先销毁
        if (mBannerAd != null) {
            // The previous banner is destroyed first so only one banner instance is loading and
            // refreshing at a time.
            mBannerAd.destroy();
            mBannerAd = null;
        }

        AdParams.Builder builder = new AdParams.Builder(BANNER_POS_ID);
        // The SDK refreshes the banner every 30 seconds without a new showBannerAd call.
        builder.setRefreshIntervalSeconds(30); // 30秒自动刷新
        AdParams bannerParam = builder.build();

        mBannerAd = new UnifiedVivoBannerAd(mActivity, bannerParam, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View banner) {
                Log.d(TAG, "横幅广告加载成功");
                // The ready view is handed to addBannerView, which moves the view work onto the
                // main thread.
                addBannerView(banner);
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "横幅广告曝光");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "横幅广告点击");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "横幅广告关闭");
                // 横幅关闭后移除视图
                removeBannerContainer();
                // On close the reference is dropped without destroy; the next showBannerAd starts
                // from an empty field.
                mBannerAd = null;
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // A load failure leaves any existing banner container in place and only clears the
                // ad reference.
                Log.e(TAG, "横幅广告加载失败：" + (vivoAdError != null ? vivoAdError.getMsg() : "未知"));
                // 加载失败清理对象，下次调用可重试
                mBannerAd = null;
            }
        });
        mBannerAd.loadAd();
    }

    /**
     * 将横幅 View 添加到 Activity 底部
     */
    private void addBannerView(View bannerView) {
        // Posted because SDK callbacks may come off the UI thread; the validity check is repeated
        // inside since the Activity can finish before the runnable runs.
        mMainHandler.post(() -> {
            if (!isActivityValid() || bannerView == null) {
                return;
            }
            // 移除之前的容器
            removeBannerContainer();

            // 创建底部容器
            mBannerContainer = new FrameLayout(mActivity);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // With BOTTOM gravity and WRAP_CONTENT height, the container sits at the bottom edge
            // of the DecorView and is as tall as the banner.
            containerParams.gravity = Gravity.BOTTOM;
            mBannerContainer.setLayoutParams(containerParams);
            // 添加手势拦截，防止点击穿透
            mBannerContainer.setClickable(true);

            // 如果 bannerView 已有父容器，先移除
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            // 添加横幅视图
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The banner fills the container's width and keeps its own height.
            mBannerContainer.addView(bannerView, bannerParams);

            // 添加到 Activity 的 DecorView
            ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
            // Added as the DecorView's last child, so it draws over the game surface.
            decorView.addView(mBannerContainer, containerParams);
            Log.d(TAG, "横幅广告已添加到界面底部");
        });
    }

    /**
     * 移除横幅容器
     */
    private void removeBannerContainer() {
        // Needs both the container and the Activity; when mActivity is null the field is left as
        // it is.
        if (mBannerContainer != null && mActivity != null) {
            ViewGroup parent = (ViewGroup) mBannerContainer.getParent();
            if (parent != null) {
                parent.removeView(mBannerContainer);
            }
            mBannerContainer = null;
        }
    }

    /**
     * 隐藏横幅广告（销毁广告实例并移除视图）
     */
    public void hideBannerAd() {
        // Posted to the main thread, so it runs after any addBannerView runnable already queued.
        mMainHandler.post(() -> {
            Log.d(TAG, "隐藏横幅广告");
            if (mBannerAd != null) {
                mBannerAd.destroy();
                mBannerAd = null;
            }
            removeBannerContainer();
        });
    }

    // ==================== 开屏广告 ====================

    /**
     * 展示开屏广告
     * 在 vivo 广告 SDK 初始化成功回调中调用。
     */
    public void showSplashAd() {
        // Called from the init success callback and usable on its own; it needs a live Activity.
        if (!isActivityValid()) {
            Log.e(TAG, "展示开屏广告失败：Activity 无效");
            return;
        }
        AdParams.Builder builder = new AdParams.Builder(SPLASH_POS_ID);
        builder.setFetchTimeout(SPLASH_FETCH_TIMEOUT);
        builder.setSplashOrientation(1); // 竖屏
        AdParams splashParam = builder.build();

        // 销毁旧开屏
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }

        mSplashAd = new UnifiedVivoSplashAd(mActivity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                Log.d(TAG, "开屏广告加载成功");
                // Price and price level are read from the field; if it was cleared meanwhile, -1
                // and an empty string are logged instead.
                Log.d(TAG, "开屏广告 eCPM(分/千次)=" + (mSplashAd != null ? mSplashAd.getPrice() : -1)
                        + ", 价格标签=" + (mSplashAd != null ? mSplashAd.getPriceLevel() : ""));
                addSplashView(view);
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "开屏广告展示");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "开屏广告点击");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // Every way the splash ends (load failure, skip, countdown end) removes the
                // overlay and sends onSplashAdClosed, with "fail", "skip" or "timeover" as the
                // payload.
                Log.e(TAG, "开屏广告加载失败：" + (vivoAdError != null ? vivoAdError.getMsg() : "未知"));
                // 移除开屏容器
                removeSplashContainer();
                // 开屏失败也通知 ts 层
                AppActivity.sendMessageToTs("onSplashAdClosed", "fail");
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "开屏广告跳过");
                removeSplashContainer();
                // The overlay must be removed here, since it covers the game and swallows touches
                // until taken down.
                AppActivity.sendMessageToTs("onSplashAdClosed", "skip");
            }

            @Override
            public void onAdTimeOver() {
                Log.d(TAG, "开屏广告倒计时结束");
                removeSplashContainer();
                // Countdown end is handled like a skip, differing only in the payload sent.
                AppActivity.sendMessageToTs("onSplashAdClosed", "timeover");
            }
        }, splashParam);
        mSplashAd.loadAd();
    }

    /**
     * 将开屏 View 添加到 Activity 的 DecorView 中
     */
    private void addSplashView(View splashView) {
        // Like the banner path, view work is posted to the main thread and the Activity re-checked
        // when the runnable runs.
        mMainHandler.post(() -> {
            if (!isActivityValid() || splashView == null) {
                return;
            }
            // 移除旧的开屏容器
            removeSplashContainer();

            // 创建全屏容器
            mSplashContainer = new FrameLayout(mActivity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            mSplashContainer.setLayoutParams(params);
            // Clickable so touches on the overlay never reach the game view beneath it.
            mSplashContainer.setClickable(true);

            // 如果已有父容器，先移除
            if (splashView.getParent() != null) {
                ((ViewGroup) splashView.getParent()).removeView(splashView);
            }

            // 添加开屏视图
            mSplashContainer.addView(splashView, params);

            // 添加到 Activity 的 DecorView（覆盖在游戏画面之上）
            ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
            // Full-size params and being added last place the splash over the whole window.
            decorView.addView(mSplashContainer, params);
            Log.d(TAG, "开屏广告已添加到界面");
        });
    }

    /**
     * 移除开屏容器
     */
    private void removeSplashContainer() {
        // Same rule as removeBannerContainer: a null Activity leaves the field unchanged.
        if (mSplashContainer != null && mActivity != null) {
            ViewGroup parent = (ViewGroup) mSplashContainer.getParent();
            if (parent != null) {
                parent.removeView(mSplashContainer);
            }
            mSplashContainer = null;
        }
    }

    // ==================== 插屏广告 ====================

    /**
     * 展示插屏广告
     * 主动调用 showAd() 展示，并在 onAdReady 中打印广告价格。
     */
    public void showInterstitialAd() {
        // The interstitial is loaded and shown in one step; no preloading is kept between calls.
        // While one is loading or showing, a new call is ignored.
        if (mInterstitialAd != null) {
            Log.w(TAG, "插屏广告正在加载或展示，忽略重复调用");
            return;
        }
        if (!isActivityValid()) {
            Log.e(TAG, "展示插屏广告失败：Activity 无效");
            return;
        }
        // Built with default request settings and only the position ID.
        AdParams interParam = new AdParams.Builder(INTERSTITIAL_POS_ID).build();

        // The field is empty here: close, failure and destroyAllAds clear it.
        mInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, interParam, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "插屏广告加载成功，开始展示");
                Log.d(TAG, "插屏广告 eCPM(分/千次)=" + (mInterstitialAd != null ? mInterstitialAd.getPrice() : -1)
                        + ", 价格标签=" + (mInterstitialAd != null ? mInterstitialAd.getPriceLevel() : ""));
                // 加载成功立即展示
                if (mInterstitialAd != null) {
                    // Showing right from onAdReady means the ad appears as soon as it loads.
                    mInterstitialAd.showAd();
                }
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "插屏广告曝光");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "插屏广告关闭");
                // Clearing the field on close or failure is what readies the next
                // showInterstitialAd call.
                mInterstitialAd = null;
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "插屏广告点击");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "插屏广告加载失败：" + (vivoAdError != null ? vivoAdError.getMsg() : "未知"));
                mInterstitialAd = null;
            }
        });
        mInterstitialAd.loadAd();
    }

    // ==================== 激励视频广告 ====================

    /**
     * 展示激励视频广告
     * @param param ts 层传入的自定义透传参数，回调时携带给 ts 层
     */
    public void showRewardAd(String param) {
        // While one is loading or showing, a new call is ignored; the first ad's result answers it.
        if (mRewardVideoAd != null) {
            Log.w(TAG, "激励广告正在加载或展示，忽略重复调用");
            return;
        }
        // Null or empty becomes "normal"; for example "double" is kept as is and sent back on
        // success.
        mRewardParam = (param == null || param.isEmpty()) ? "normal" : param;
        // The flag is reset before the validity check so even the early-failure path starts from a
        // clean state.
        mRewardGranted = false;

        if (!isActivityValid()) {
            Log.e(TAG, "展示激励广告失败：Activity 无效");
            // An invalid Activity still reports onLookAdFail, so the script side always gets an
            // answer.
            AppActivity.sendMessageToTs("onLookAdFail", "Activity无效");
            return;
        }

        AdParams.Builder rewardBuilder = new AdParams.Builder(REWARD_POS_ID);
        rewardBuilder.setVideoPlayMute(REWARD_VIDEO_MUTE);
        AdParams rewardParam = rewardBuilder.build();

        // The callbacks keep a fixed order: onRewardVerify may set the flag, and only onAdClose
        // reads it to pick success or failure.
        mRewardVideoAd = new UnifiedVivoRewardVideoAd(mActivity, rewardParam, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "激励广告加载成功");
                Log.d(TAG, "激励广告 eCPM(分/千次)=" + (mRewardVideoAd != null ? mRewardVideoAd.getPrice() : -1)
                        + ", 价格标签=" + (mRewardVideoAd != null ? mRewardVideoAd.getPriceLevel() : ""));
                // 通知 ts 层广告已加载
                AppActivity.sendMessageToTs("onRewardAdLoaded", "");
                // 加载成功立即展示，传入 Activity
                if (mRewardVideoAd != null) {
                    // Shown on the stored Activity as soon as it loads.
                    mRewardVideoAd.showAd(mActivity);
                }
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "激励广告展示");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "激励广告点击");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "激励广告关闭");
                // 发送奖励验证结果给 ts 层
                if (mRewardGranted) {
                    AppActivity.sendMessageToTs("onLookAdSuccess",
                            "{\"nativeParam\":" + JSONObject.quote(mRewardParam) + "}");
                } else {
                    AppActivity.sendMessageToTs("onLookAdFail", "未发放奖励");
                }
                // Reference and flag are cleared so the next rewarded call starts fresh.
                mRewardVideoAd = null;
                mRewardGranted = false;
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "激励广告加载失败：" + (vivoAdError != null ? vivoAdError.getMsg() : "未知"));
                // A load failure sends onLookAdFail with the SDK message, or a fallback when the
                // error is null.
                AppActivity.sendMessageToTs("onLookAdFail",
                        "激励广告加载失败：" + (vivoAdError != null ? vivoAdError.getMsg() : "未知"));
                mRewardVideoAd = null;
                mRewardGranted = false;
            }

            @Override
            public void onRewardVerify() {
                Log.d(TAG, "激励广告奖励验证通过，可发放奖励");
                // The only place the flag becomes true; closing without this callback counts as no
                // reward.
                mRewardGranted = true;
            }
        });

        // 设置媒体监听
        mRewardVideoAd.setMediaListener(createMediaListener("reward"));

        // 加载广告
        mRewardVideoAd.loadAd();
    }

    // ==================== 公共方法 ====================

    /**
     * 销毁所有广告资源
     */
    public void destroyAllAds() {
        // Runs on the caller's thread, unlike hideBannerAd, and removes views directly, so it
        // should be called from the main thread.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        removeBannerContainer();

        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
        removeSplashContainer();

        // 插屏和激励视频仅释放引用
        mInterstitialAd = null;
        mRewardVideoAd = null;
        mRewardGranted = false;
        Log.d(TAG, "广告资源已销毁");
    }

    // ==================== 辅助方法 ====================

    /**
     * 创建媒体监听器（视频缓冲、播放、完成、错误）
     */
    private MediaListener createMediaListener(final String adType) {
        // Each callback only logs, prefixed with the given ad type so messages from different ads
        // can be told apart.
        return new MediaListener() {
            @Override
            public void onVideoCached() {
                Log.d(TAG, "[" + adType + "] 视频缓存完成");
            }

            @Override
            public void onVideoStart() {
                Log.d(TAG, "[" + adType + "] 视频开始");
            }

            @Override
            public void onVideoPlay() {
                Log.d(TAG, "[" + adType + "] 视频播放");
            }

            @Override
            public void onVideoPause() {
                Log.d(TAG, "[" + adType + "] 视频暂停");
            }

            @Override
            public void onVideoCompletion() {
                Log.d(TAG, "[" + adType + "] 视频播放完成");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.e(TAG, "[" + adType + "] 视频错误："
                        + (vivoAdError != null ? vivoAdError.getMsg() : "未知"));
            }
        };
    }

    /**
     * Valid means non-null, not finishing and not yet destroyed.
     */
    private boolean isActivityValid() {
        return mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed();
    }
}
