/*
 * Watches a detail-screen WebView and feeds its events into DetailFragmentWebviewViewModel. Page
 * starts are posted to webViewStarted. Link clicks go through one shared check: image URLs are
 * posted to imageDownload, video links are sent to an external app, and the WebView loads
 * everything else. Requests whose URL contains an entry of AdData.adDomainList get an empty HTML
 * response instead. Main-frame errors set the error flag through pageError, and the next
 * onPageStarted consumes it, so one start goes unreported.
 */
package jp.melsaza.newsreader.presentation.view.detail

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream
import java.io.File
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.value.AdData
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.viewmodel.detail.DetailFragmentWebviewViewModel
import jp.melsaza.newsreader.utils.FireBase
import jp.melsaza.newsreader.utils.Qlog

class DetailWebViewClient(private val detailFragmentWebViewViewModel : DetailFragmentWebviewViewModel) : WebViewClient() {

    //ページ表示済みフラグ(初回の表示通知でtrueになる)
    private var finish = false
    //mht切り替わり時のエラーフラグ(エラー後にonPageStartedが２回呼ばれるため、２回目を無視するためのもの)
    private var error = false

    init {
        Qlog.d()
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        // The URL may be null on this callback, so an empty string is logged instead.
        Qlog.d(url ?: "")
        // Both this callback and onPageFinished call pageVisible, and whichever comes first sets
        // finish.
        pageVisible(view)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        Qlog.d(url)
        pageVisible(view)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Qlog.d("error : $error")
        // Example: a main-frame error sets error to true. The next start clears it and returns
        // without posting, and the start after that is posted again.
        if (error) {
            error = false
            Qlog.d("多重 skip")
            return
        }
        // 本文でのページ読み込み開始トリガを拾う
        detailFragmentWebViewViewModel.webViewStarted.value = url
        Qlog.d("start : $url")
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        Qlog.d("err code : $errorCode : discription : $description")
        Qlog.d("err url : $failingUrl")
        // The WebView's current URL is passed to pageError, not failingUrl. If the WebView has no
        // URL, nothing is flagged.
        val url: String? = view.url
        if (null != url) {
            pageError(errorCode, url)
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (request != null) {
            // This is a plain substring test on the full URL, query included, so an entry matches
            // anywhere in it.
            val matched = AdData.adDomainList.any { it ->
                request.url.toString().contains(it)
            }
            if (matched) {
                Qlog.d("hit ad url : " + request.url)
                // 文字列を byte配列に変換
                val emptyBody = ByteArrayInputStream("".toByteArray())
                return WebResourceResponse("text/html", "utf-8", emptyBody)
            }
        }
        // Requests that match no entry fall back to the default behaviour, which lets the WebView
        // load them itself.
        return super.shouldInterceptRequest(view, request)
    }

    //リンクの遷移の監視
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest ): Boolean {
        val url = request.url
        Qlog.d("url : $url")
        // Returning true cancels the WebView's own load of this URL.
        return if(shouldOverrideUrlLoadingCommon(request.url.toString())){
            true
        }else{
            super.shouldOverrideUrlLoading(webView, request)
        }
    }

    //リンクの遷移の監視
    override fun shouldOverrideUrlLoading(webView : WebView, urlString : String ): Boolean {
        Qlog.d("url : $urlString")
        return if(shouldOverrideUrlLoadingCommon(urlString)){
            true
        }else{
            super.shouldOverrideUrlLoading(webView, urlString)
        }
    }

    //リンクの遷移の監視 個別対応
    private fun shouldOverrideUrlLoadingCommon(urlString : String) : Boolean{
        Qlog.d(urlString)
        // Speech is switched off on every link click, even when the WebView then loads the link
        // itself.
        detailFragmentWebViewViewModel.speech.value = false
        val uri = Uri.parse(urlString)
        // Text after the path's last dot, e.g. "…/pic.png?w=1" gives "png". With no dot the whole
        // path is used.
        val extension = uri.path.orEmpty().substringAfterLast(".")
        return when {
            ConstData.IMG_EXTENSION.contains(extension) -> {
                FireBase.analytics("webview click to image")
                detailFragmentWebViewViewModel.imageDownload.value = urlString
                true
            }

            (urlString.contains(CommonData.instance.resources.getString(R.string.url_youtube).toRegex()))
                    || (urlString.contains(CommonData.instance.resources.getString(R.string.url_instagram).toRegex()))
                    || uri.lastPathSegment?.endsWith("mp4") == true -> {

                FireBase.analytics("webview click to movie")
                //外部で開く
                Intent(Intent.ACTION_VIEW, uri).run {
                    // The activity is started through CommonData.instance rather than through the
                    // WebView, so the intent carries NEW_TASK.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    CommonData.instance.startActivity(this)
                }

                true
            }
            else -> false
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(webView: WebView, request: WebResourceRequest, error: WebResourceError ) {
        // Only the page itself counts: a failed image or script leaves the next start reported.
        if (!request.isForMainFrame) return
        // The older overload handles the logging and sets the error flag through pageError.
        onReceivedError(webView, error.errorCode, error.description.toString(), request.url.toString())
        // 登録されていないスキームや、表示できないような形式
        // の場合ここにくる。
        Qlog.d(error.errorCode)
        webView.url?.let {
            pageError(error.errorCode, it)
        }

    }

    private fun pageError(errorCode: Int, url : String){
        error = true
        // ERROR_UNSUPPORTED_SCHEME is inherited from WebViewClient. For an .mht URL this case only
        // logs the file name.
        if (errorCode == ERROR_UNSUPPORTED_SCHEME && url.endsWith("mht")) {
            val fileName = File(url).name
            Qlog.d("mht read error : $fileName")
        }
    }

    private fun pageVisible(view : WebView?){
        // finish is never reset, so after the first visible page every later call only logs.
        if(finish){
            Qlog.d("page finish")
            if(view == null){
                Qlog.d("webView is null")
                //TODO 無限ループの計画かんがえる
            }
        }else{
            Qlog.d("change to finish flag")
            finish = true
        }
    }
}
