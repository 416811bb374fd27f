// Stand-in for Google Mobile Ads' RewardedVideoAd (the SDK is not served here), with no network:
// loadAd reports a loaded ad on the main looper; show() of a loaded ad reports it opened, started,
// completed, rewarded and closed, and the ad must be loaded again before the next show; destroy
// lets go of the listener and the loaded ad.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler principal = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean carregado;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always loads; onRewardedVideoAdFailedToLoad is never called, unlike the SDK.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        principal.post(new Runnable() {
            @Override
            public void run() {
                carregado = true;
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void destroy(Context context) {
        listener = null;
        carregado = false;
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
                if (listener == null) return;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem());
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
