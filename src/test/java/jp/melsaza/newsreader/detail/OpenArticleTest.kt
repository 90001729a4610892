/*
 * Opens the third news row in Robolectric and checks the article pager. The current page must show
 * the tapped URL, and its load must set the toolbar title, count one read on the server and store
 * check state "30". The next page holds the next row and loads without touching the title or the
 * read count; only swiping to it does both.
 */
package jp.melsaza.newsreader.detail

import android.widget.TextView
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [EngineWebViewShadow::class])
class OpenArticleTest {
    @Test
    fun tappedRowOpensInThePagerAndSwipingMovesToTheNext() {
        val server = startServer()
        val activity = startApp()
        val list = openTab(activity, 2)
        waitUntil { rows(list).size > 3 }
        val url = rows(list)[2].itemUrl.text.toString()
        val nextUrl = rows(list)[3].itemUrl.text.toString()
        // Counts are taken before opening, so each later check is against its own starting value.
        val readsBefore = server.readCount(url)
        val nextReadsBefore = server.readCount(nextUrl)
        val detail = openArticle(activity, list, 2).first
        // Read fresh on each call, since the title changes during the test.
        val toolbarTitle = { activity.findViewById<TextView>(R.id.tooltitle).text.toString() }

        // The pager starts at the tapped article, whose page loads it.
        val first = page(detail, pager(detail).currentItem)
        assertEquals(url, first.currentUrl)
        val title = loadPage(webView(first))
        waitUntil { toolbarTitle() == title }
        waitUntil { server.readCount(url) == readsBefore + 1 }
        assertEquals("30", DbCore.getCheckState(url))

        // The list's next row is the next page; the neighbour loads its article in the background.
        val next = page(detail, pager(detail).currentItem + 1)
        assertEquals(nextUrl, next.currentUrl)
        val nextTitle = loadPage(webView(next))
        // Loading the neighbour leaves the toolbar on the current article.
        assertEquals(title, toolbarTitle())
        // No read is counted while the next article is only loaded in the background.
        assertEquals(nextReadsBefore, server.readCount(nextUrl))
        swipeToNext(pager(detail))
        waitUntil { toolbarTitle() == nextTitle }
        waitUntil { server.readCount(nextUrl) == nextReadsBefore + 1 }
        assertEquals("30", DbCore.getCheckState(nextUrl))
        server.stop()
    }
}
