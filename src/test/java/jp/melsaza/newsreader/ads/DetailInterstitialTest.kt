/*
 * Drives the article pager through Robolectric to check when full-screen ads appear. After ten
 * page changes, the recorded change numbers must be exactly two and five apart. After more than
 * ten seconds on one page, scrolling to its end must show one more. LongPageWebView supplies the
 * page length that lets the scroll reach a bottom.
 */
package jp.melsaza.newsreader.ads

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.detail.detail
import jp.melsaza.newsreader.openTab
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
        val shownAt = changePages(activity, pager, 10)
        // Whichever network the app picked, one shows every fifth page change.
        assertEquals(2, shownAt.size)
        // With ten changes, ads at, for example, the 5th and 10th change give exactly two entries,
        // 10 − 5 = 5 apart.
        assertEquals(5, shownAt[1] - shownAt[0])

        // Reading the current page to its end shows one more (once the page has been open 10 s).
        val web = detail(activity).childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!
            .requireView().findViewById<DetailWebView>(R.id.webview)
        val opened = System.currentTimeMillis()
        // Waits past ten seconds with 500 ms to spare, so the time rule is already met before the
        // scroll.
        waitUntil(30000) { System.currentTimeMillis() - opened > 10500 }
        // Time alone shows nothing here; the scroll is still needed.
        assertTrue(shownInterstitials().isEmpty())
        // With LongPageWebView's 5000 px range and 1000 px extent, offset 4000 puts the view's
        // bottom at 4000 + 1000 = 5000, the page end.
        web.scrollTo(0, 4000)
        waitUntil { shownInterstitials().size == 1 }
        server.stop()
    }
}
