/*
 * Checks both refresh paths on tab 2: the page's onRefresh (the pull action) and the toolbar's
 * refresh item. Each must bring in an article added to the server after the list loaded.
 */
package jp.melsaza.newsreader.rsslist

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.minutesAgo
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.tabPage
import jp.melsaza.newsreader.titles
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RefreshTest {
    @Test
    fun pullAndToolbarRefreshFetchArticlesAddedSince() {
        val server = startServer()
        val activity = startApp()
        val list = openTab(activity, 2)
        waitUntil { titles(list).isNotEmpty() }

        server.addArticle("news", "追加記事その一", "テスト通信", minutesAgo(20))
        // Calls the page fragment directly, as a pull-to-refresh gesture would.
        tabPage(activity, 2).onRefresh()
        waitUntil { titles(list).firstOrNull() == "追加記事その一" }

        // Ten minutes ago is newer than the first addition, so this article should take the top
        // row.
        server.addArticle("news", "追加記事その二", "テスト通信", minutesAgo(10))
        shadowOf(activity).clickMenuItem(R.id.menu_refresh)
        waitUntil { titles(list).firstOrNull() == "追加記事その二" }
        // The earlier addition stays, one row down.
        assertEquals("追加記事その一", titles(list)[1])
        server.stop()
    }
}
