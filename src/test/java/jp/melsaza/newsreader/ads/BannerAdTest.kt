package jp.melsaza.newsreader.ads

import android.view.View
import android.widget.LinearLayout
import com.facebook.ads.AdError
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.setting.texts
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class BannerAdTest {
    @Test
    fun bannerUnderTheListIsAudienceNetworksOrAdMobsWhenThatFails() {
        // AdMob's banner sizes itself from the activity's display, which Robolectric gives only
        // to activities created with their own context.
        System.setProperty("robolectric.createActivityContexts", "true")
        val server = startServer()
        var banner = startApp().findViewById<LinearLayout>(R.id.ad_banner_layout)
        waitUntil { banner.visibility == View.VISIBLE && "AD" in texts(banner) }
        assertEquals(listOf(com.facebook.ads.AdView::class.java), children(banner).map { it.javaClass })

        // With no Audience Network fill, the next start falls back to AdMob in the same place.
        com.facebook.ads.AdView.loadError = AdError(1001, "No fill")
        banner = startApp().findViewById(R.id.ad_banner_layout)
        waitUntil { children(banner).size == 2 }
        val admob = children(banner)[1] as com.google.android.gms.ads.AdView
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(listOf("AD"), texts(admob))
        assertEquals(emptyList<String>(), texts(children(banner)[0]))
        com.facebook.ads.AdView.loadError = null
        server.stop()
    }

    private fun children(layout: LinearLayout) = (0 until layout.childCount).map { layout.getChildAt(it) }
}
