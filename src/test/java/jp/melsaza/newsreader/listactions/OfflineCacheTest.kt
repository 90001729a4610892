/*
 * Caches one article through the long-tap menu on mobile data, then cuts the network and opens two
 * rows. The uncached row shows the no-cache toast and gets no archive. The cached row loads its
 * .mht file into a WebView by file url. ArchivingWebView writes the archive that the caching step
 * waits for.
 */
package jp.melsaza.newsreader.listactions

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import newsserver.NewsServer
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [ArchivingWebView::class])
class OfflineCacheTest {
    /**
     * Collects every WebView under the view, depth first, so the article viewer is found wherever
     * the screen places it in the hierarchy.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun longTapCachesAnArticleThatThenOpensOffline() {
        val server = startServer()
        network(ConnectivityManager.TYPE_MOBILE)
        val activity = startApp()
        val news = openTab(activity, 2)
        waitUntil { rows(news).size > 3 }
        val cached = rows(news)[1]
        val uncached = rows(news)[2]
        val hash = NewsServer.hash(cached.itemUrl.text.toString())
        val cache = activity.getString(R.string.rss_list_long_tap_cache)
        cached.root.performLongClick()
        dialog { cache in it.items() }.tap(cache)
        waitUntil { archive(hash).exists() && colorOf(cached.cacheTypeImg.drawable) == colorOf(R.drawable.cache_simple) }
        cached.root.performLongClick()
        // After caching, the same menu offers re-caching instead; cancelling the dialog leaves the
        // saved archive untouched.
        dialog { activity.getString(R.string.rss_list_long_tap_re_cache) in it.items() }.cancel()

        // Passing null clears the active network, so the device reads as offline for both taps
        // below.
        network(null)
        uncached.root.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.noCache) }
        assertFalse(archive(NewsServer.hash(uncached.itemUrl.text.toString())).exists())
        cached.root.performClick()
        waitUntil { webViews(activity.window.decorView).any { shadowOf(it).lastLoadedUrl == "file://${archive(hash).path}" } }
        server.stop()
    }
}
