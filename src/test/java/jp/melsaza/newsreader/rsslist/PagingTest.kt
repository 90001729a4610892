/*
 * Checks that tab 2 loads its list a page at a time. A refresh after adding twenty articles shows
 * 30 rows, and scrolling to the end loads more until the oldest article appears.
 */
package jp.melsaza.newsreader.rsslist

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.minutesAgo
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.titles
import jp.melsaza.newsreader.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagingTest {
    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val server = startServer()
        val activity = startApp()
        val list = openTab(activity, 2)
        waitUntil { titles(list).isNotEmpty() }
        // Twenty newer articles make the tab longer than one page of 30.
        for (i in 1..20) server.addArticle("news", "新着記事 $i", "テスト通信", minutesAgo(60L - i))
        shadowOf(activity).clickMenuItem(R.id.menu_refresh)
        // 30 rows is one page, even though more articles exist.
        waitUntil { list.adapter!!.itemCount == 30 && titles(list).firstOrNull() == "新着記事 20" }

        list.scrollToPosition(29)
        // Reaching the last row of the page makes the list fetch more, until it holds 50.
        waitUntil { list.adapter!!.itemCount == 50 }
        // Scrolls to the new end so the final rows get laid out.
        list.scrollToPosition(49)
        // The oldest of the first collect closes the list.
        waitUntil { rows(list).lastOrNull()?.itemDate?.text == "2026-12-08 10:27" }
        server.stop()
    }
}
