/*
 * Checks that tab 1 orders its articles by read count, highest first.
 */
package jp.melsaza.newsreader.rsslist

import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class RankTabTest {
    @Test
    fun rankTabOrdersByReadCount() {
        val server = startServer()
        val list = openTab(startApp(), 1)
        waitUntil {
            // A read count that is not a number becomes -1, so it can only come last without
            // breaking the order check.
            val counts = rows(list).map { it.itemRead.text.toString().toIntOrNull() ?: -1 }
            // Polling instead of asserting once lets the list fill; it must have more than ten
            // rows, with 729 at the top.
            counts.size > 10 && counts.first() == 729 && counts == counts.sortedDescending()
        }
        server.stop()
    }
}
