/*
 * Preloads a Facebook Audience Network interstitial as soon as the object is built and shows it on
 * request. The single listener created in init is passed with every load request. A dismissed ad
 * therefore triggers the next load through the same callbacks, and the cycle continues for the
 * object's life.
 */
package jp.melsaza.newsreader.domain.usecase.ad

import android.app.Activity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog

class FacebookInterstitialUseCase(private val activity: Activity) : AdUseCaseExtends(), IAdInterstitialOperation {
    private var interstitialAd: InterstitialAd? = InterstitialAd(activity,
                                                                 ConfigData.facebookInterstitialId)

    init {
        Qlog.d("facebook initInterstitial")
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback
                Qlog.d("Interstitial ad displayed.")
            }

            // Apart from init, dismissal is the only place that requests a new Facebook ad.
            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Qlog.d("Interstitial ad dismissed.")
                // 次回の表示用に読み込み直す
                interstitialAd?.loadAd(interstitialAd?.buildLoadAdConfig()?.withAdListener(this)?.build())
            }

            override fun onError(ad: Ad?, adError: AdError) {
                // Ad error callback
                Qlog.d("Interstitial ad failed to load: " + adError.errorCode + ", " + adError.errorMessage)
                AdmobInterstitialUseCase(activity)
            }

            override fun onAdLoaded(ad: Ad) {
                Qlog.d("Interstitial ad is loaded and ready to be displayed!")
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Qlog.d("Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
                Qlog.d("Interstitial ad impression logged!")
            }
        }

        // The load starts at construction time, so an instance has to exist well before the moment
        // its ad is shown.
        interstitialAd?.loadAd(interstitialAd?.buildLoadAdConfig()?.withAdListener(interstitialAdListener)?.build())
    }


    override fun show() {
        Qlog.d("facebook showInterstitial")
        // Check if ad is loaded and ready to be displayed
        if (interstitialAd?.isAdLoaded != true) {
            return
        }
        interstitialAd?.show()
    }


}
