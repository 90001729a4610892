// Stand-in for the AdMob SDK's FullScreenContentCallback: told when a placeholder full-screen ad is
// shown and closed.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
