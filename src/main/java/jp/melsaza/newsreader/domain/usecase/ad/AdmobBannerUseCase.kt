/*
 * Shows an AdMob adaptive banner inside a LinearLayout supplied by the caller. The single AdView
 * is created with the instance, and each load call sets its unit id and a size worked out from the
 * layout width. It then moves the view into the layout and requests an ad that carries Facebook
 * native-banner extras and an empty Nend extras bundle. onDestroy releases the AdView.
 */
package jp.melsaza.newsreader.domain.usecase.ad

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.ads.mediation.facebook.FacebookExtras
import com.google.ads.mediation.nend.NendAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog

class AdmobBannerUseCase(private val activity: Activity) : AdUseCaseExtends(), IAdBannerOperation {
    private var mAdView: AdView

    init {
        Qlog.d("admob initBanner")
        mAdView = AdView(activity)
    }

    override fun load(rootLayout: LinearLayout) {
        Qlog.d("admob showBanner")
        mAdView.setAdUnitId(ConfigData.admobBannerId)
        mAdView.setAdSize(getAdSize(rootLayout))
        // A view that still has a parent cannot be added again, so a repeated load detaches the
        // AdView from its previous container first.
        if (mAdView.parent != null) {
            (mAdView.parent as ViewGroup).removeView(mAdView)
        }
        rootLayout.addView(mAdView)
        mAdView.loadAd(adRequest)
        Qlog.d("load ok")
    }

    /**
     * Returns the banner width in dp, because the adaptive size API expects dp. For example, a
     * 1080 px layout at density 2.75 gives 392.7, which is truncated to 392.
     */
    private fun getAdSize(layout: LinearLayout): AdSize {
        // Activity.display exists only from API 30, so older releases fall back to the deprecated
        // default display.
        val display: Display? = if (Build.VERSION.SDK_INT >= 30) {
            activity.display
        } else {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay
        }
        val outMetrics = DisplayMetrics()
        // Determine the screen width (less decorations) to use for the ad width.
        display?.getMetrics(outMetrics)

        val density = outMetrics.density
        var adWidthPixels = layout.width.toFloat()
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }


    /**
     * Every read builds a new request, so each load gets its own extras bundles.
     */
    private val adRequest: AdRequest
        get() {

            val extras = Bundle()

            val mBundle = FacebookExtras().setNativeBanner(true).build()
            return AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter::class.java, mBundle)
                .addNetworkExtrasBundle(NendAdapter::class.java, extras).build()
        }

    override fun onDestroy() {
        mAdView.destroy()
    }

}
