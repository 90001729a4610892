// Stand-in for the Audience Network SDK's InterstitialAd: loads at once (on the main thread) and
// shows a plain "AD" dialog once; no network.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Every load succeeds on the main looper with no network request and the placement ID ignored,
 * while the SDK can report an error; show() opens a plain dialog, not a full-screen ad.
 */
public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new AlertDialog.Builder(context)
            .setMessage("AD")
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(d -> listener.onInterstitialDismissed(this))
            .show();
        listener.onInterstitialDisplayed(this);
    }

    public static class LoadAdConfig {
        private InterstitialAdListener listener;

        public LoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
