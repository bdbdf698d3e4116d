/*
 * Stand-in for the vivo ad SDK (not served by any registry, and not rebuilt here): the rewarded video ad, shown as a plain
 * dialog holding an orange placeholder and a Close button. The video plays for a countdown; when
 * it ends the reward is verified. Close closes it before or after.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd extends StandInAd {
    /** How long the video plays before the reward is verified. */
    public static final long VIDEO_MS = 15000;

    private final UnifiedVivoRewardVideoAdListener mListener;
    private MediaListener mMediaListener;
    private final Runnable mCompletion;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        mListener = listener;
        mCompletion = () -> {
            if (mMediaListener != null) mMediaListener.onVideoCompletion();
            listener.onRewardVerify();
        };
    }

    public void setMediaListener(MediaListener listener) {
        mMediaListener = listener;
    }

    public void loadAd() {
        mMain.post(mListener::onAdReady);
    }

    public void showAd(Activity activity) {
        new AlertDialog.Builder(activity)
                .setView(placeholder(activity, "Rewarded video", Color.rgb(230, 81, 0)))
                .setCancelable(false)
                .setPositiveButton("Close", (dialog, which) -> {
                    mMain.removeCallbacks(mCompletion);
                    mListener.onAdClose();
                })
                .show();
        mListener.onAdShow();
        if (mMediaListener != null) mMediaListener.onVideoStart();
        mMain.postDelayed(mCompletion, VIDEO_MS);
    }
}
