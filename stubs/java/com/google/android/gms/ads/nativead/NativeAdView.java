// Stand-in for the AdMob SDK's NativeAdView: a FrameLayout that only keeps its asset views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View iconView;
    private View advertiserView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    /**
     * Empty here, whereas the real NativeAdView registers the ad with its asset views for clicks
     * and impressions.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
