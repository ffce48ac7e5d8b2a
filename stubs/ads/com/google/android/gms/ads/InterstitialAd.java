// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): it shows nothing, but reports a load after
// loadAd returns and a close when shown, so the app goes on as after a real interstitial.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Loading always succeeds here; the real SDK fetches an ad and may call
                // onAdFailedToLoad instead.
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        adListener.onAdClosed();
    }
}
