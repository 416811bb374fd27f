// Stand-in for Google Mobile Ads' AdSize (the SDK is not served here): a banner's height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Fixed at 50 dp; the SDK's smart banner height depends on the screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int alturaDp;

    private AdSize(int alturaDp) {
        this.alturaDp = alturaDp;
    }
}
