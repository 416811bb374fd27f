// Stand-in for Google Mobile Ads' RewardItem (the SDK is not served here): the reward a rewarded ad
// grants; the app reads nothing from it.
package com.google.android.gms.ads.reward;

public class RewardItem {
    RewardItem() {
    }
}
