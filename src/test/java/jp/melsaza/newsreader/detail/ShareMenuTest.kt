/*
 * Checks two article menu items in Robolectric by the intents they start. Browser must send
 * ACTION_VIEW with the article URL. Share must send plain text with the URL as subject, and the
 * page title and URL on two lines as the text.
 */
package jp.melsaza.newsreader.detail

import android.content.Intent
import android.net.Uri
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [EngineWebViewShadow::class])
class ShareMenuTest {
    @Test
    fun browserAndShareSendTheArticle() {
        val server = startServer()
        val activity = startApp()
        val (detail, url) = openArticle(activity, openTab(activity, 2), 0)
        val title = loadPage(webView(page(detail, pager(detail).currentItem)))
        // Drains activities started earlier, so each one read below is the menu item's own.
        while (shadowOf(activity).nextStartedActivity != null) Unit

        shadowOf(activity).clickMenuItem(R.id.menu_browser)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse(url), view.data)

        shadowOf(activity).clickMenuItem(R.id.menu_share)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(url, share.getStringExtra(Intent.EXTRA_SUBJECT))
        // The title comes from loadPage, so it is the fetched page's <title> element.
        assertEquals("$title\n$url", share.getStringExtra(Intent.EXTRA_TEXT))
        server.stop()
    }
}
