/*
 * Marks an article read and then unread through the long-tap menu. A read title fades to half
 * alpha and is the only title in the history tab. It stays faded when the list tab is opened
 * again, and marking it unread restores full alpha.
 */
package jp.melsaza.newsreader.listactions

import jp.melsaza.itreader.R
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
class ReadLongTapTest {
    @Test
    fun longTapMarksAnArticleReadAndUnread() {
        val server = startServer()
        val activity = startApp()
        val news = openTab(activity, 2)
        waitUntil { rows(news).size > 3 }
        val row = rows(news)[2]
        val title = row.itemTitle.text.toString()
        val read = activity.getString(R.string.rss_list_long_tap_read)
        val unread = activity.getString(R.string.rss_list_long_tap_unread)
        assertEquals(1.0f, row.itemTitle.alpha)

        row.root.performLongClick()
        dialog { read in it.items() }.tap(read)
        waitUntil { row.itemTitle.alpha == 0.5f }
        val history = openTab(activity, 7)
        waitUntil { titles(history).isNotEmpty() }
        assertEquals(listOf(title), titles(history))

        // Reopening the tab may rebuild its rows, so the row is found again by its title instead
        // of reusing the old view.
        val again = openTab(activity, 2).let { list -> rows(list).first { it.itemTitle.text == title } }
        assertEquals(0.5f, again.itemTitle.alpha)
        again.root.performLongClick()
        dialog { unread in it.items() }.tap(unread)
        waitUntil { again.itemTitle.alpha == 1.0f }
        again.root.performLongClick()
        // The lookup succeeds only once a menu with the read entry shows, which confirms the
        // unread state took hold.
        dialog { read in it.items() }
        server.stop()
    }
}
