/*
 * Calls the article web view's client directly in Robolectric to check its request rules. Listed
 * ad hosts get an empty response, an image link opens the image dialog, YouTube and Instagram
 * links start an outside view activity, and other links stay in the web view. It ends by checking
 * that a failed subresource does not stop the next page start from reaching the page's view model.
 * Started activities are read from the application's shadow.
 */
package jp.melsaza.newsreader.detail

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.value.AdData
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.presentation.viewmodel.detail.DetailFragmentWebviewViewModel
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [EngineWebViewShadow::class])
class WebViewClientTest {
    @Test
    fun adsAreBlockedImageLinksOpenTheDialogAndVideoLinksOpenOutside() {
        val server = startServer()
        val activity = startApp()
        val detail = openArticle(activity, openTab(activity, 2), 0).first
        val page = page(detail, pager(detail).currentItem)
        val webView = webView(page)
        loadPage(webView)
        val client = shadowOf(webView).webViewClient
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains earlier starts so each one read below belongs to the link just tried.
        while (app.nextStartedActivity != null) Unit

        // A request to a listed ad host gets an empty page; others go to the network.
        val blocked = client.shouldInterceptRequest(webView, request("https://${AdData.adDomainList[2]}/pagead/show_ads.js"))
        assertEquals("text/html", blocked!!.mimeType)
        assertEquals(0, blocked.data.readBytes().size)
        // Null lets the web view fetch the request itself.
        assertNull(client.shouldInterceptRequest(webView, request("${server.baseUrl()}/article/news/1")))

        // A tap on a link to an image opens the image dialog instead.
        val before = ShadowDialog.getLatestDialog()
        // True means the client took the link, so the web view does not load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("${server.baseUrl()}/photos/harbor.png")))
        assertNotNull(nextDialog(before).view.findViewById(R.id.file_image))

        // YouTube and Instagram links open outside the app.
        for (link in listOf("https://www.youtube.com/watch?v=abc123", "https://www.instagram.com/p/xyz789/")) {
            assertTrue(client.shouldOverrideUrlLoading(webView, request(link)))
            val intent = app.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(Uri.parse(link), intent.data)
            // The activity must be started outside the app's task.
            assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }

        // Any other link stays in the web view.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("${server.baseUrl()}/article/news/1")))
        assertNull(app.nextStartedActivity)

        // A failed image or script leaves the next page start reported to the screen.
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_FILE_NOT_FOUND
            override fun getDescription() = "not found"
        }
        // mainFrame false marks a subresource rather than the page itself.
        client.onReceivedError(webView, request("${server.baseUrl()}/photos/missing.png", mainFrame = false), error)
        val next = "${server.baseUrl()}/article/news/2"
        client.onPageStarted(webView, next, null)
        // The view model's webViewStarted must hold the URL of the newest start.
        assertEquals(next, ViewModelProvider(page)[DetailFragmentWebviewViewModel::class.java].webViewStarted.value)
        server.stop()
    }
}
