/*
 * Checks tab 2's first row (its title, source, date and image address), the new-article marks, and
 * that rows run newest first.
 */
package jp.melsaza.newsreader.rsslist

import android.view.View
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import newsserver.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h6000dp")
class NomalTabTest {
    @Test
    fun feedTabListsItsArticlesNewestFirst() {
        val server = startServer()
        val list = openTab(startApp(), 2)
        // Waits for the first row's read count as well, so the checks below run on rows that are
        // already bound.
        waitUntil { rows(list).size >= 5 && rows(list)[0].itemRead.text == "113" }
        val rows = rows(list)
        val first = rows[0]
        assertEquals("港町の朝市、今年も来場者でにぎわう", first.itemTitle.text)
        assertEquals("みなと新報", first.itemCompany.text)
        assertEquals("2026-12-16 21:40", first.itemDate.text)
        // The first tab's collect already fetched the newest ones; the rest are new to this one.
        assertTrue(rows.any { it.itemNew.visibility == View.VISIBLE })
        val url = first.itemUrl.text.toString()
        // The image address is the server's base URL plus the titleimg path, keyed by the hash of
        // the row's article URL.
        assertEquals("${server.baseUrl()}/titleimg?hash=${NewsServer.hash(url)}", first.item!!.imgUrl)
        val dates = rows.map { it.itemDate.text.toString() }
        // The date texts are compared as strings; with this fixed-width year-first format, string
        // order matches time order.
        assertEquals(dates.sortedDescending(), dates)
        assertTrue(rows.all { it.itemUrl.text.startsWith("${server.baseUrl()}/article/news/") })
        server.stop()
    }
}
