/*
 * Checks the offline cache on mobile data. With cellular caching off, only a tap on a row's cache
 * button writes a web archive. Once the ARTICLE_CACHE_CELLULAR setting turns true, more archives
 * appear without any tap. ArchivingWebView plays the platform's part, so each saved page becomes a
 * .mht file that the test can list.
 */
package jp.melsaza.newsreader.listactions

import android.net.ConnectivityManager
import android.widget.TextView
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import newsserver.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h6000dp", shadows = [ArchivingWebView::class])
class CacheOnMobileTest {
    @Test
    fun onMobileDataOnlyTheCacheButtonSavesUntilCellularCachingIsOn() {
        val server = startServer()
        network(ConnectivityManager.TYPE_MOBILE)
        val activity = startApp()
        val news = openTab(activity, 2)
        val toolbarTitle = activity.findViewById<TextView>(R.id.tooltitle)
        val appName = activity.getString(R.string.app_name)
        waitUntil { rows(news).size >= 20 && toolbarTitle.text == appName }
        val row = rows(news)[3]
        val hash = NewsServer.hash(row.itemUrl.text.toString())
        // Evaluated afresh on each call, this gives the names of all files in the archive
        // directory, so an exact set proves no other row was saved.
        val archives = { archive(hash).parentFile!!.list()!!.toSet() }

        row.cacheButton.performClick()
        waitUntil { archive(hash).exists() && colorOf(row.cacheTypeImg.drawable) == colorOf(R.drawable.cache_simple) }
        // The queue is idle again (the title is back) with the loaded rows still waiting.
        waitUntil { toolbarTitle.text == appName }
        assertEquals(setOf("$hash.mht"), archives())

        settings().edit().putBoolean("ARTICLE_CACHE_CELLULAR", true).apply()
        // Only the setting changes here, so a second file shows the waiting rows are now cached as
        // well; the wait is longer because several pages must load first.
        waitUntil(60000) { archives().size > 1 }
        server.stop()
    }
}
