/*
 * Stand-in for the vivo ad SDK (not served by any registry, and not rebuilt here): the banner ad. Its placeholder is a blue
 * strip with a Close button; destroy() stops it from answering.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoBannerAd extends StandInAd {
    private final Activity mActivity;
    private final UnifiedVivoBannerAdListener mListener;
    private boolean mDestroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void loadAd() {
        mMain.post(() -> {
            if (mDestroyed) return;
            LinearLayout banner = new LinearLayout(mActivity);
            banner.addView(placeholder(mActivity, "Banner ad", Color.rgb(21, 101, 192)),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            Button close = new Button(mActivity);
            close.setText("Close");
            close.setOnClickListener(v -> {
                if (!mDestroyed) mListener.onAdClose();
            });
            banner.addView(close);
            whenShown(banner, () -> {
                if (!mDestroyed) mListener.onAdShow();
            });
            mListener.onAdReady(banner);
        });
    }

    public void destroy() {
        mDestroyed = true;
    }
}
