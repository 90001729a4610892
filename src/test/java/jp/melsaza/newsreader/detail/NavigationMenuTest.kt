/*
 * Checks the article toolbar's back, forward and reload items against the web view's shadow
 * counters in Robolectric. The history holds the loaded article plus one followed link. Back with
 * no history left must instead leave for the list and put the article URL under CURRENT_URL in the
 * list's saved state.
 */
package jp.melsaza.newsreader.detail

import androidx.navigation.fragment.NavHostFragment
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [EngineWebViewShadow::class])
class NavigationMenuTest {
    @Test
    fun backForwardReloadThenBackLeavesWithTheArticle() {
        val server = startServer()
        val activity = startApp()
        val (detail, url) = openArticle(activity, openTab(activity, 2), 0)
        val webView = webView(page(detail, pager(detail).currentItem))
        loadPage(webView)
        // The reader follows a link inside the article.
        shadowOf(webView).pushEntryToHistory("${server.baseUrl()}/article/news/5")

        // History holds two entries here: the article pushed by loadPage and the link. So back
        // goes to the web view.
        shadowOf(activity).clickMenuItem(R.id.menu_back)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        shadowOf(activity).clickMenuItem(R.id.menu_forward)
        assertEquals(1, shadowOf(webView).goForwardInvocations)
        shadowOf(activity).clickMenuItem(R.id.menu_re_load)
        // Reload is awaited rather than checked at once.
        waitUntil { shadowOf(webView).reloadInvocations == 1 }

        // Back steps back once more, then with no history left closes the article and hands
        // its URL to the list.
        shadowOf(activity).clickMenuItem(R.id.menu_back)
        shadowOf(activity).clickMenuItem(R.id.menu_back)
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        waitUntil { nav.currentDestination?.id == R.id.list_fragment }
        // The URL is read from the list entry's SavedStateHandle, not from the article screen.
        assertEquals(url, nav.currentBackStackEntry!!.savedStateHandle.get<String>("CURRENT_URL"))
        server.stop()
    }
}
