/*
 * Drives a long press on an image inside an article in Robolectric and checks the image dialog's
 * three jobs. The preview must decode the server's image, Save must write its bytes to a document
 * the user picks, and Share must send its link. The long press is faked by setting the web view's
 * hit-test result and calling showContextMenu. The document request is answered through
 * ShadowActivity.
 */
package jp.melsaza.newsreader.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import newsserver.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [EngineWebViewShadow::class])
class ImageDialogTest {
    @Test
    fun longPressedImagePreviewsSavesItsBytesAndSharesItsLink() {
        val server = startServer()
        val activity = startApp()
        val (detail, url) = openArticle(activity, openTab(activity, 2), 0)
        val webView = webView(page(detail, pager(detail).currentItem))
        loadPage(webView)
        // The title image the server serves for this article, keyed by the hash of its URL.
        val image = "${server.baseUrl()}/titleimg?hash=${NewsServer.hash(url)}"
        // Makes the next long press look as if it landed on that image.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image))

        var before = ShadowDialog.getLatestDialog()
        webView.showContextMenu()
        var dialog = nextDialog(before)
        val preview = dialog.getCustomView().findViewById<SubsamplingScaleImageView>(R.id.file_image)
        // The preview has decoded the image once its source size reads 120 × 90.
        waitUntil { preview.sWidth == 120 && preview.sHeight == 90 }

        // Save asks for a document and writes the image's bytes into the one chosen.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        var request: ShadowActivity.IntentForResult? = null
        waitUntil { request = shadowOf(activity).nextStartedActivityForResult; request != null }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request!!.intent.action)
        val saved = File.createTempFile("saved", ".png").apply { deleteOnExit() }
        // Answers the document request with the temp file, as if the picker had returned it.
        shadowOf(activity).receiveResult(request!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved)))
        val png = URL(image).readBytes()
        // The saved file must hold the same bytes as a direct fetch of the image URL.
        waitUntil { saved.readBytes().contentEquals(png) }

        // Share sends the image's link.
        before = ShadowDialog.getLatestDialog()
        webView.showContextMenu()
        dialog = nextDialog(before)
        // Drains earlier started activities so the next one read comes from Share.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // The neutral button is Share.
        dialog.getActionButton(WhichButton.NEUTRAL).performClick()
        var share: Intent? = null
        waitUntil { share = shadowOf(activity).nextStartedActivity; share != null }
        assertEquals(Intent.ACTION_SEND, share!!.action)
        assertEquals(image, share!!.getStringExtra(Intent.EXTRA_TEXT))
        server.stop()
    }
}
