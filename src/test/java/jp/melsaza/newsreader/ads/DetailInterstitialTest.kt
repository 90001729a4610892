package jp.melsaza.newsreader.ads

import android.app.AlertDialog
import android.content.DialogInterface
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.presentation.view.detail.DetailFragment
import jp.melsaza.newsreader.presentation.view.detail.DetailWebView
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
@Config(qualifiers = "w400dp-h2000dp", shadows = [LongPageWebView::class])
class DetailInterstitialTest {
    @Test
    fun interstitialsShowEveryFifthPageChangeAndAtTheEndOfALongPage() {
        val server = startServer()
        val activity = startApp()
        val news = openTab(activity, 2)
        waitUntil { rows(news).size > 3 }
        val pager = openArticle(activity, rows(news)[0])
        val detail = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<DetailFragment>().single()
        // The page shown first counts as a change too (the counter starts at 3).
        val counted = 4
        waitUntil { detail.adsCount == counted }
        val shownAt = mutableListOf<Int>()
        for (change in 1..10) {
            pager.setCurrentItem(pager.currentItem + 1, false)
            // Its counter has passed this change; one more turn of the main loop shows any ad.
            waitUntil { detail.adsCount == counted + change }
            waitUntil { true }
            val ads = shownInterstitials()
            if (ads.isNotEmpty()) {
                shownAt.add(change)
                closeInterstitial(ads.single())
            }
        }
        // Whichever network the app picked, one shows every fifth page change.
        assertEquals(2, shownAt.size)
        assertEquals(5, shownAt[1] - shownAt[0])

        // Reading the current page to its end shows one more (once the page has been open 10 s).
        val web = detail.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!
            .requireView().findViewById<DetailWebView>(R.id.webview)
        val opened = System.currentTimeMillis()
        waitUntil(30000) { System.currentTimeMillis() - opened > 10500 }
        assertTrue(shownInterstitials().isEmpty())
        web.scrollTo(0, 4000)
        waitUntil { shownInterstitials().size == 1 }
        server.stop()
    }

    private fun closeInterstitial(ad: android.app.Dialog) {
        (ad as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { shownInterstitials().isEmpty() }
    }
}
