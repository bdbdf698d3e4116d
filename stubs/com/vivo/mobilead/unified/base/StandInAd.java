/*
 * Stand-in for the vivo ad SDK (not served by any registry, and not rebuilt here): what every ad shares: the main thread, its
 * held price (no bidding happens here, so none is won) and its placeholder, one solid coloured
 * view with a word on it.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class StandInAd {
    protected final Handler mMain = new Handler(Looper.getMainLooper());
    private int mPrice;
    private String mPriceLevel = "";

    public int getPrice() {
        return mPrice;
    }

    public String getPriceLevel() {
        return mPriceLevel;
    }

    /** Runs the action once the view is attached to a window, that is, shown. */
    protected static void whenShown(View view, Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    protected static TextView placeholder(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 32, 32, 32);
        view.setBackgroundColor(color);
        return view;
    }
}
