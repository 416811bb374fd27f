// Stand-in for Google Mobile Ads' AdRequest (the SDK is not served here): an ad request carries
// nothing the stand-in ads need.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
