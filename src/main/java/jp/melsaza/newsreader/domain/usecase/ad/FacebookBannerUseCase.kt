/*
 * Shows a Facebook Audience Network banner in a given layout and switches to an AdMob banner if
 * that load fails. The AdView is built once per instance, so load may be called again, and
 * onDestroy releases both the Facebook view and any fallback.
 */
package jp.melsaza.newsreader.domain.usecase.ad

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog

class FacebookBannerUseCase(private val activity: Activity) : AdUseCaseExtends(), IAdBannerOperation {
    private var adView: AdView = AdView(activity,
                                        ConfigData.facebookBannerId,
                                        AdSize.BANNER_HEIGHT_50)
    // The AdMob banner that a failed load falls back to, destroyed with this one.
    private var fallback: AdmobBannerUseCase? = null

    init {
        Qlog.d("facebook initBanner")
    }

    override fun load(rootLayout: LinearLayout) {
        Qlog.d("facebook showBanner: ${ConfigData.facebookBannerId}")
        // すでに複製されていたら、一旦、削除する
        val parent = adView.parent as ViewGroup?
        parent?.removeView(adView)
        rootLayout.addView(adView)


        adView.loadAd(adView.buildLoadAdConfig().withAdListener(object : AdListener {
            override fun onAdClicked(ad: Ad?) {
                Qlog.d("onAdClicked")
            }

            override fun onAdLoaded(ad: Ad?) {
                Qlog.d("onAdLoaded")
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                Qlog.e("onError: ${adError?.errorCode}, ${adError?.errorMessage}")
                // The fallback loads into the same rootLayout, next to the Facebook view, which
                // stays added.
                fallback = AdmobBannerUseCase(activity).also { it.load(rootLayout) }
            }

            override fun onLoggingImpression(ad: Ad?) {
                Qlog.d("onAdLoggingImpression")
            }

        }).build())
    }

    override fun onDestroy() {
        adView.destroy()
        fallback?.onDestroy()
    }
}
