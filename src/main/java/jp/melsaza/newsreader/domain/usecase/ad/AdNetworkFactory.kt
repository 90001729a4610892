/*
 * Chooses which ad network backs each ad slot: banners always come from Facebook, while
 * interstitials are split between Facebook and AdMob by the clock.
 */
package jp.melsaza.newsreader.domain.usecase.ad

import android.app.Activity
import jp.melsaza.newsreader.utils.Qlog

class AdNetworkFactory {
    fun createBanner(activity: Activity): IAdBannerOperation {
        Qlog.d("set facebook")
        return FacebookBannerUseCase(activity)
    }
    fun createInterstitial(activity: Activity): IAdInterstitialOperation {
        // About one call in ten picks Facebook, the rest AdMob
        val useFacebook = System.currentTimeMillis() % 10 == 1L
        return if (useFacebook) {
            Qlog.d("set facebook")
            FacebookInterstitialUseCase(activity)
        } else {
            Qlog.d("set admob")
            AdmobInterstitialUseCase(activity)
        }
    }
}
