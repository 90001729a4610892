/*
 * Loads and shows AdMob interstitials. Construction builds a single request with Facebook
 * native-banner extras and starts the first load. The load callback either stores the ad or clears
 * it on failure. Once a stored ad is shown, its full-screen callback starts the next load, so
 * there is usually an ad ready for the following show call.
 */
package jp.melsaza.newsreader.domain.usecase.ad

import android.app.Activity
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog

class AdmobInterstitialUseCase(private val activity: Activity) : AdUseCaseExtends(),
    IAdInterstitialOperation {
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Built once in init and reused for every reload.
     */
    private val adRequest: AdRequest

    init {
        Qlog.d("admob initInterstitial")
        val bundle = com.google.ads.mediation.facebook.FacebookExtras().setNativeBanner(true).build()
        adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(FacebookAdapter::class.java, bundle)
            .build()
        // adRequest is assigned above because load reads it.
        load()
    }

    internal fun load() {
        Qlog.d("load")
        InterstitialAd.load(activity, ConfigData.admobInterstitialId, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Qlog.d("onAdFailedToLoad: " + adError.message)
                    // A failed load leaves no ad, so show only logs until a later load succeeds.
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    Qlog.d("onAdLoaded")
                    mInterstitialAd = interstitialAd
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        // Preload the next ad as soon as this one is shown
                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            Qlog.d("onAdShowedFullScreenContent")
                            load()
                        }
                    }
                }
            }

        )
    }

    override fun show() {
        Qlog.d("admob showInterstitial")
        // The ad arrives asynchronously, so a show right after construction may find nothing
        // loaded yet and do nothing but log.
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(activity)
        } else {
            Qlog.d("The interstitial ad wasn't ready yet.")
        }
    }

}
