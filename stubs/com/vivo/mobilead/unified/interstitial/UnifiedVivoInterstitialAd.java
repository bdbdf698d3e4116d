/*
 * Stand-in for the vivo ad SDK (not served by any registry, and not rebuilt here): the interstitial ad, shown as a plain
 * dialog holding a purple placeholder and a Close button.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoInterstitialAd extends StandInAd {
    private final Activity mActivity;
    private final UnifiedVivoInterstitialAdListener mListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void loadAd() {
        mMain.post(mListener::onAdReady);
    }

    public void showAd() {
        new AlertDialog.Builder(mActivity)
                .setView(placeholder(mActivity, "Interstitial ad", Color.rgb(106, 27, 154)))
                .setCancelable(false)
                .setPositiveButton("Close", (dialog, which) -> mListener.onAdClose())
                .show();
        mListener.onAdShow();
    }
}
