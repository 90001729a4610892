/*
 * Checks that on Wi-Fi the loaded rows are archived with no tap. It waits for any row's .mht file,
 * then checks three things: the file holds that row's title, the row turns to the cache icon with
 * the green ring, and a row without a file keeps the no-cache icon.
 */
package jp.melsaza.newsreader.listactions

import android.net.ConnectivityManager
import jp.melsaza.itreader.R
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
@Config(qualifiers = "w400dp-h6000dp", shadows = [ArchivingWebView::class])
class CacheOnWifiTest {
    @Test
    fun onWifiTheLoadedRowsAreSavedAsWebArchives() {
        val server = startServer()
        network(ConnectivityManager.TYPE_WIFI)
        val news = openTab(startApp(), 2)
        waitUntil { rows(news).size >= 20 }
        val hashOf = { url: CharSequence -> NewsServer.hash(url.toString()) }
        // Which row is saved first is not fixed, so the test picks whichever row has a file.
        waitUntil(60000) { rows(news).any { archive(hashOf(it.itemUrl.text)).exists() } }
        val saved = rows(news).first { archive(hashOf(it.itemUrl.text)).exists() }
        // The saved page is the article itself; its row shows the cache icon and a full green ring.
        assertTrue(archive(hashOf(saved.itemUrl.text)).readText().contains(saved.itemTitle.text))
        waitUntil { colorOf(saved.cacheTypeImg.drawable) == colorOf(R.drawable.cache_simple) }
        // The hex literal has its top bit set, so Kotlin types it as a Long; toInt keeps the same
        // bits, which lets it be compared with the Int colour.
        assertEquals(0xFF2ECD70.toInt(), saved.circularProgressBar.progressBarColor)
        val other = rows(news).first { !archive(hashOf(it.itemUrl.text)).exists() }
        assertEquals(colorOf(R.drawable.cache_none), colorOf(other.cacheTypeImg.drawable))
        server.stop()
    }
}
