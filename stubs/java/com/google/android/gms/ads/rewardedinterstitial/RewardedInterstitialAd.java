// Stand-in for the AdMob SDK's RewardedInterstitialAd: loads at once (on the main thread) and shows
// a plain "AD" dialog; closing it with its button counts as watched and grants the reward, backing
// out does not. No network.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback();

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedInterstitialAd()));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        new AlertDialog.Builder(activity)
            .setMessage("AD")
            .setPositiveButton(android.R.string.ok,
                (d, which) -> listener.onUserEarnedReward(new RewardItem("reward", 1)))
            .setOnDismissListener(d -> callback.onAdDismissedFullScreenContent())
            .show();
        callback.onAdShowedFullScreenContent();
    }
}
