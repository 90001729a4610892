/*
 * Builds an offline copy of one RSS item's page, keyed by the item's URL hash. fetch exits early
 * on low disk space, an existing cache, no network, an unknown hash or a failed probe request.
 * Otherwise it downloads the page with Jsoup, swaps imgur embeds for plain images and loads the
 * result into a single WebView on the main thread. It then waits on a latch that
 * CacheWebViewClient releases when the page commits, and saves the WebView through
 * WebCacheRepository as a .mht file. Load progress is posted to cacheNotification as (urlHash,
 * progress).
 */
package jp.melsaza.newsreader.domain.usecase.rsslist

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.repository.HtmlRepository
import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.repository.WebCacheRepository
import jp.melsaza.newsreader.data.value.AdData
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.newsreader.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * キャッシュを収集する
 */
class RssListCacheCollectUseCase(private val cacheNotification: MutableLiveData<Pair<String, Int>>) {

    /**
     * Created on first access, which happens inside withContext(Dispatchers.Main) in fetch.
     * webViewClient is declared further down but is already set by then.
     */
    private val webView: WebView by lazy {
        Qlog.d("webview lazy create")
        WebView(CommonData.instance.applicationContext).also { webView ->
            webView.settings.apply {
                loadsImagesAutomatically = true
                allowFileAccess = true
            }
            // This is the same client instance that fetch hands a fresh latch to before each load.
            webView.webViewClient = webViewClient
        }
    }

    /**
     * Only logs the multi-process state and starts Safe Browsing when the WebView build supports
     * each feature. The callback only logs the result.
     */
    init {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROCESS)) {
            Qlog.d("isMultiProcessEnabled: ${WebViewCompat.isMultiProcessEnabled()}")
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.START_SAFE_BROWSING)) {
            WebViewCompat.startSafeBrowsing(CommonData.instance.applicationContext) {
                Qlog.d("WebViewCompat.startSafeBrowsing: $it")
            }
        }
    }

    /**
     * Measured in megabytes, against the integer result of checkDiskSize.
     */
    private val REQUIRED_FREE_SPACE_MB = 100L

    private suspend fun checkDiskSize(): Boolean = withContext(Dispatchers.Default) {
        // Integer division drops the fraction, so 99.9 MB of usable space becomes 99 and fails the
        // 100 MB check.
        val freeSpace = CommonData.instance.filesDir.usableSpace / 1024 / 1024
        Qlog.d("usable size : $freeSpace")
        Qlog.d("reqire size : $REQUIRED_FREE_SPACE_MB")

        if (REQUIRED_FREE_SPACE_MB > freeSpace) {
            Qlog.d("Not enough free disk space")
            false
        } else {
            true
        }
    }

    /**
     * キャッシュ収集の呼び出し
     * UIスレッドを待たさないように使う
     * params: urlHash 対象URLのハッシュ. 重複を避けるために使用
     *
     * return: 警告メッセージの返却用
     * IOスレッドで呼び出していても、インスタンス化はMainスレッドでする必要あり
     */
    @SuppressLint("SetJavaScriptEnabled")
    suspend fun fetch(urlHash: String): String = withContext(Dispatchers.Default) {
        // ストレージサイズチェック
        if (!checkDiskSize()) {
            // This warning is the only non-empty result; every other exit returns "".
            return@withContext CommonData.instance.resources.getString(R.string.warning_require_disk)
        }

        // ファイルありか、ネットワーク接続なしなら、即終了(ログもいらんかな)
        if (WebCacheRepository().hashExists(urlHash) || !Util.isNetWork()) {
            return@withContext ""
        }

        // If no item matches the hash, nothing is collected.
        val item = RssInfoRepository().getHashUrlToItem(urlHash) ?: return@withContext ""
        Qlog.d(item)
        Qlog.d("collect cache")

        // A single count, released by the first onPageCommitVisible of this load.
        val countDownLatch = CountDownLatch(1)
        // 接続先エラーはエラーとして返さない
        HtmlRepository().getHtml(item.url).run {
            Qlog.d("code:${this.code}  is:${this.isSuccessful} url:${this.url}")
            if (!this.isSuccessful || this.body.isBlank()) {
                Qlog.e("error response : ${this.url} : ${this.code}")
                return@withContext ""
            }
        }
        // Must run before loading, because the client's latch is lateinit and its commit callback
        // reads it.
        webViewClient.resetCountDownLatch(countDownLatch)

        Qlog.d("load webview")
        // Uses the device's default WebView user agent with a 10 second timeout; any exception
        // ends the call with "".
        val html: Document = try {
            Jsoup.connect(item.url)
                .userAgent(WebSettings.getDefaultUserAgent(CommonData.instance))
                .timeout(1000 * 10)
                .get()
        } catch (e: Exception) {
            // timeoutはスキップ
            return@withContext ""
        }

        // imgur の埋め込みを画像タグに置き換え、埋め込み用スクリプトを取り除く
        html.select("blockquote.imgur-embed-pub").forEach {
            // A blockquote with data-id "abc" is followed by an img tag pointing at
            // i.imgur.com/abc.jpg, then the blockquote itself is removed.
            it.after("""<img src="https://i.imgur.com/${it.attr("data-id")}.jpg" />""")
            it.remove()
        }
        html.getElementsByTag("script").forEach {
            // Only drops scripts whose src exactly equals the imgur embed script path.
            it.getElementsByAttributeValue("src", "//s.imgur.com/min/embed.js").remove()
        }

        val baseUrl = "${URL(item.url).protocol}//${URL(item.url).host}"
        withContext(Dispatchers.Main) {
            // Replaced on every fetch so that progress posts carry this call's urlHash. postValue
            // allows any thread to set the LiveData.
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    Qlog.d("progress: $newProgress")
                    cacheNotification.postValue(Pair(urlHash, newProgress))
                }
            }
            // Loads the rewritten HTML with the charset Jsoup detected and no history URL.
            webView.loadDataWithBaseURL(
                baseUrl,
                html.html(),
                "text/html",
                html.charset().toString(),
                null
            )
        }
        // timeoutでも、取得できている場合は、保存
        countDownLatch.await(60, TimeUnit.SECONDS)
        // Gives resources loaded after the first commit two more seconds.
        delay(2000)

        withContext(Dispatchers.Main) {
            // Saves if loading reached 100 or the page has a non-blank title; the file name is
            // urlHash plus ".mht".
            if (100 == webView.progress || webView.title.isNullOrBlank().not()) {
                WebCacheRepository().save(webView, "${item.urlHash}.mht")
                Qlog.d("webView save ${webView.title}")
            }
        }
        return@withContext ""
    }

    /**
     * One client per use case, shared by every fetch on this instance.
     */
    private val webViewClient: CacheWebViewClient = CacheWebViewClient()

    /**
     * WebViewClient の実装
     */
    class CacheWebViewClient : WebViewClientCompat() {
        // Replaced by resetCountDownLatch before each load.
        private lateinit var countDownLatch: CountDownLatch

        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
            Qlog.d("onPageCommitVisible")
            // Counts past zero have no effect, so later commits are harmless.
            countDownLatch.countDown()
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceErrorCompat
        ) {
            super.onReceivedError(view, request, error)
            if (request.isForMainFrame) {
                // メインフレームのエラーは今のところ何もしない
            }
        }

        fun resetCountDownLatch(countDownLatch: CountDownLatch) {
            this.countDownLatch = countDownLatch
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            if (request != null) {
                Qlog.d("requestUrl: ${request.url}")
                // Substring match, so a listed domain anywhere in the URL, including path or
                // query, counts as an ad.
                val isAd = AdData.adDomainList.any {
                    request.url.toString().contains(it)
                }
                if (isAd) {
                    Qlog.d("hit ad: ${request.url}")
                    // Answers with an empty body so the ad request loads nothing.
                    return WebResourceResponse("text/html", "utf-8", null)
                }
            }
            return super.shouldInterceptRequest(view, request)
        }
    }
}
