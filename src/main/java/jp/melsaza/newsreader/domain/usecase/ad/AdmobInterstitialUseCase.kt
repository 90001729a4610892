package jp.melsaza.newsreader.domain.usecase.ad

import android.app.Activity
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.android.gms.ads.d0.a
import com.google.android.gms.ads.d0.b_2
import com.google.android.gms.ads.f_2
import com.google.android.gms.ads.l
import com.google.android.gms.ads.m
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog

class AdmobInterstitialUseCase(private val activity: Activity) : AdUseCaseExtends(),
    IAdInterstitialOperation {
    private var mInterstitialAd: a? = null
    /**
     * Built once in init and reused by every load, including the reload after an ad is shown.
     */
    private val adRequest: f_2

    init {
        Qlog.d("admob initInterstitial")
        val bundle = com.google.ads.mediation.facebook.a().b(true).a()
        adRequest = f_2.a()
            .b(FacebookAdapter::class.java, bundle)
            .c()
        // load() reads adRequest, so it must run after the assignment above; loading at
        // construction lets an ad be ready by the first show().
        load()
    }

    internal fun load() {
        Qlog.d("load")
        a.a(activity, ConfigData.admobInterstitialId, adRequest,
            object : b_2() {
                override fun onAdFailedToLoad(adError: m) {
                    super.onAdFailedToLoad(adError)
                    Qlog.d("onAdFailedToLoad: " + adError.c())
                    // After a failure, show() only logs until a later load succeeds; no retry
                    // happens here.
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: a) {
                    super.onAdLoaded(interstitialAd)
                    Qlog.d("onAdLoaded")
                    mInterstitialAd = interstitialAd
                    mInterstitialAd?.b(object : l() {
                        // Preload the next ad as soon as this one is shown
                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            Qlog.d("onAdShowedFullScreenContent")
                            load()
                        }
                    })
                }
            }

        )
    }

    override fun show() {
        Qlog.d("admob showInterstitial")
        if (mInterstitialAd != null) {
            mInterstitialAd?.d(activity)
        } else {
            Qlog.d("The interstitial ad wasn't ready yet.")
        }
    }

}
