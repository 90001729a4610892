package jp.melsaza.newsreader.domain.usecase.ad

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.ads.mediation.facebook.a
import com.google.ads.mediation.nend.NendAdapter
import com.google.android.gms.ads.f_2
import com.google.android.gms.ads.g_2
import com.google.android.gms.ads.i_2
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog

class AdmobBannerUseCase(private val activity: Activity) : AdUseCaseExtends(), IAdBannerOperation {
    private var mAdView: i_2

    init {
        Qlog.d("admob initBanner")
        mAdView = i_2(activity)
    }

    override fun load(rootLayout: LinearLayout) {
        Qlog.d("admob showBanner")
        mAdView.setAdUnitId(ConfigData.admobBannerId)
        mAdView.setAdSize(getAdSize(rootLayout))
        // A view may have only one parent, and addView throws if it already has one; a repeated
        // load call must detach mAdView first.
        if (mAdView.parent != null) {
            (mAdView.parent as ViewGroup).removeView(mAdView)
        }
        rootLayout.addView(mAdView)
        mAdView.b(adRequest)
        Qlog.d("load ok")
    }

    private fun getAdSize(layout: LinearLayout): g_2 {
        // Activity.display exists only from API 30; older versions use the deprecated default
        // display.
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
        // Converts pixels to dp, e.g. 1080 px at density 2.75 gives 392 after truncation.
        val adWidth = (adWidthPixels / density).toInt()
        return g_2.a(activity, adWidth)
    }


    /**
     * Built anew on every read, so each load gets its own request.
     */
    private val adRequest: f_2
        get() {

            val extras = Bundle()

            val mBundle = a().b(true).a()
            return f_2.a()
                .b(FacebookAdapter::class.java, mBundle)
                .b(NendAdapter::class.java, extras).c()
        }

    override fun onDestroy() {
        mAdView.a()
    }

}
