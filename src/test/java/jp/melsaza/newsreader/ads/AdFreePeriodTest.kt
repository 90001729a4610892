/*
 * Checks that an ad-free period already stored before the app starts suppresses every ad. Page 2
 * of the list must hold only article rows, 30 of them, and the banner must stay hidden with no
 * children. Paging through 10 articles must show no interstitial.
 */
package jp.melsaza.newsreader.ads

import android.view.View
import android.widget.LinearLayout
import androidx.preference.PreferenceManager
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.presentation.viewholder.RssInfoItemViewHolder
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Tall enough to lay out the whole first page.
@Config(qualifiers = "w400dp-h6000dp")
class AdFreePeriodTest {
    @Test
    fun whileThePeriodRunsNoBannerListAdOrInterstitialShows() {
        val server = startServer()
        // A reward earlier today left most of a day without ads.
        PreferenceAccess.setAdDeletePeriod(System.currentTimeMillis() + 20 * 60 * 60 * 1000L)
        val activity = startApp()
        val news = openTab(activity, 2)
        // Both counts must reach 30; the very tall window lays out every adapter item as a child
        // view.
        waitUntil { news.adapter!!.itemCount == 30 && news.childCount == 30 }
        // Every position holds an article holder, so no ad row was inserted into the list.
        assertTrue((0 until 30).all { news.findViewHolderForAdapterPosition(it) is RssInfoItemViewHolder })
        // The start has passed the banner (its launch count comes later) and placed none.
        waitUntil { PreferenceManager.getDefaultSharedPreferences(activity).getInt("NUMBER_OF_LAUNCHES", 0) == 1 }
        val banner = activity.findViewById<LinearLayout>(R.id.ad_banner_layout)
        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, banner.childCount)

        val pager = openArticle(activity, rows(news)[0])
        // changePages lists the page changes after which an interstitial showed; an empty list
        // means none appeared in 10 changes.
        assertEquals(emptyList<Int>(), changePages(activity, pager, 10))
        server.stop()
    }
}
