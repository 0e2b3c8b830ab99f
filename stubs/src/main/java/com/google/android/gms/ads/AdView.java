/*
 * Stand-in for AdMob's banner AdView (not served by any registry): an empty layout, as the ad
 * service never has an ad; a load answers later on the main looper, telling whichever listener
 * is set by then that nothing filled it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;

    private String adUnitId;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "no fill for " + adUnitId + " (" + adSize + ")");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * These three do nothing here; AdMob's AdView pauses, resumes and releases its ad in them.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
