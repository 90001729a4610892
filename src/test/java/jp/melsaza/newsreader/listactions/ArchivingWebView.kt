package jp.melsaza.newsreader.listactions

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.io.File

/**
 * Robolectric's WebView renders nothing and its saveWebArchive writes no file. This shadow plays
 * the platform's part for the offline cache: a page handed to loadDataWithBaseURL loads at once
 * (the clients get their callbacks, the progress reaches 100), and saveWebArchive writes that
 * page to the file as a one-part MHTML archive.
 */
@Implements(WebView::class)
class ArchivingWebView : ShadowWebView() {
    private var progress = 0

    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        performSuccessfulPageLoadClientCallbacks()
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        // After the callbacks that the line above posts.
        Handler(Looper.getMainLooper()).post { progress = 100 }
    }

    @Implementation
    protected fun getProgress(): Int = progress

    @Implementation
    protected fun saveWebArchive(filename: String) {
        val page = lastLoadDataWithBaseURL ?: return
        File(filename).writeText(
            "MIME-Version: 1.0\r\nContent-Type: multipart/related; type=\"text/html\"; boundary=\"archive\"\r\n\r\n" +
                "--archive\r\nContent-Type: ${page.mimeType}; charset=${page.encoding}\r\n" +
                "Content-Location: ${page.baseUrl}\r\n\r\n${page.data}\r\n--archive--\r\n"
        )
    }
}
