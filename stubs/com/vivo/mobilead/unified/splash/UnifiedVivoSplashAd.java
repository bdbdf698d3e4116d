/*
 * Stand-in for the vivo ad SDK (not served by any registry, and not rebuilt here): the splash ad. Its placeholder is a green
 * screen with a Skip button; once shown it counts down and ends in time-over, and destroy()
 * cancels the countdown.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoSplashAd extends StandInAd {
    /** How long the shown splash counts down before it times over. */
    public static final long COUNTDOWN_MS = 5000;

    private final Activity mActivity;
    private final UnifiedVivoSplashAdListener mListener;
    private boolean mDestroyed;
    private final Runnable mTimeOver;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        mActivity = activity;
        mListener = listener;
        mTimeOver = listener::onAdTimeOver;
    }

    public void loadAd() {
        mMain.post(() -> {
            if (mDestroyed) return;
            FrameLayout splash = new FrameLayout(mActivity);
            splash.addView(placeholder(mActivity, "Splash ad", Color.rgb(46, 125, 50)));
            Button skip = new Button(mActivity);
            skip.setText("Skip");
            skip.setOnClickListener(v -> {
                mMain.removeCallbacks(mTimeOver);
                mListener.onAdSkip();
            });
            splash.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            whenShown(splash, () -> {
                if (mDestroyed) return;
                mListener.onAdShow();
                mMain.postDelayed(mTimeOver, COUNTDOWN_MS);
            });
            mListener.onAdReady(splash);
        });
    }

    public void destroy() {
        mDestroyed = true;
        mMain.removeCallbacks(mTimeOver);
    }
}
