// Stand-in for Google Mobile Ads' AdView (the SDK is not served here): a plain banner-sized View.
// loadAd reports a loaded ad on the main looper; a tap on a loaded banner reports it opened and the
// user leaving the app; destroy() ends it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private final Handler principal = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize = AdSize.SMART_BANNER;
    private AdListener listener = new AdListener() { };
    private boolean carregado, destruido;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carregado && !destruido) {
                    listener.onAdOpened();
                    listener.onAdLeftApplication();
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always loads, never fails, and ignores the unit id and size that the SDK needs first.
     */
    public void loadAd(AdRequest request) {
        principal.post(new Runnable() {
            @Override
            public void run() {
                if (destruido) return;
                carregado = true;
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destruido = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int altura = Math.round(adSize.alturaDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), altura);
    }
}
