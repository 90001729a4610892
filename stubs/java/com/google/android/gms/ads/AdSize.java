// Stand-in for the AdMob SDK's AdSize: the banner size the stand-in AdView gives its placeholder.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int widthDp;
    final int heightDp;

    AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
