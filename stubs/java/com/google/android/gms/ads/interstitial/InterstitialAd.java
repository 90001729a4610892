// Stand-in for the AdMob SDK's InterstitialAd: loads at once (on the main thread) and shows a plain
// "AD" dialog; no network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback();

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        // Unlike the real SDK, ignores the unit id and request and always succeeds, so
        // onAdFailedToLoad is never called.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
            .setMessage("AD")
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(d -> callback.onAdDismissedFullScreenContent())
            .show();
        callback.onAdShowedFullScreenContent();
    }
}
