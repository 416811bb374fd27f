// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here), with no network:
// loadAd reports a loaded ad on the main looper; show() of a loaded ad reports it opened, then
// closed, and the ad must be loaded again before the next show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler principal = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener = new AdListener() { };
    private boolean carregado;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never calls onAdFailedToLoad and ignores the unit id, both unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        principal.post(new Runnable() {
            @Override
            public void run() {
                carregado = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return carregado;
    }

    public void show() {
        if (!carregado) return;
        carregado = false;
        principal.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }
}
