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
// Tall enough to lay out the whole first page.
@Config(qualifiers = "w400dp-h6000dp")
class SelectTabTest {
    @Test
    fun selectTabShowsTheFeedsAndGoogleNewsTogether() {
        val server = startServer()
        val list = openTab(startApp(), 0)
        val feeds = listOf("news", "tech", "ent", "google_news")
        waitUntil {
            val urls = rows(list).map { it.itemUrl.text.toString() }
            feeds.all { feed -> urls.any { it.startsWith("${server.baseUrl()}/article/$feed/") } }
        }
        server.stop()
    }
}
