/*
 * Checks that opening an article from tab 2 makes that article, and only it, appear in tab 7's
 * list.
 */
package jp.melsaza.newsreader.rsslist

import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.titles
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class HistoryTabTest {
    @Test
    fun historyTabListsTheArticlesThatWereRead() {
        val server = startServer()
        val activity = startApp()
        val news = openTab(activity, 2)
        waitUntil { rows(news).size > 3 }
        val read = rows(news)[2]
        val title = read.itemTitle.text.toString()
        val url = read.itemUrl.text.toString()
        // Taken before the tap: waiting for the server's count to rise confirms that the article
        // screen opened and registered the access before going back.
        val before = server.readCount(url)
        // Tapping the row opens the article, which marks it read and counts the access.
        read.root.performClick()
        waitUntil { server.readCount(url) > before }
        activity.onBackPressedDispatcher.onBackPressed()
        // Tab 7 is opened only after the return to the list.
        val history = openTab(activity, 7)
        waitUntil { titles(history).isNotEmpty() }
        // Exactly one title is expected, so the test relies on tab 7 being empty when the app
        // starts.
        assertEquals(listOf(title), titles(history))
        server.stop()
    }
}
