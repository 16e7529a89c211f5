// Stand-in for the Google Mobile Ads SDK, which no registry here serves. There is no ad network here:
// every load fails with no fill, and nothing is ever shown.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
