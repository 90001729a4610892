// Stand-in for the AdMob SDK's RewardedInterstitialAdLoadCallback.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Concrete here with empty callbacks, unlike the AdMob SDK, where this class is abstract.
 */
public class RewardedInterstitialAdLoadCallback {
    public void onAdLoaded(RewardedInterstitialAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
