package jp.melsaza.newsreader.detail

import android.net.Uri
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import jp.melsaza.newsreader.presentation.view.detail.DetailFragment
import jp.melsaza.newsreader.presentation.view.detail.DetailFragmentWebView
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.waitUntil
import org.jsoup.Jsoup
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.net.URL

/** The article screen, once the navigation has shown it. */
fun detail(activity: RssListActivity): DetailFragment {
    var found: DetailFragment? = null
    waitUntil {
        found = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<DetailFragment>().firstOrNull { it.view != null }
        found != null
    }
    return found!!
}

fun pager(detail: DetailFragment): ViewPager2 = detail.requireView().findViewById(R.id.detail_pager)

/** The pager's page at [position] once its web view exists. */
fun page(detail: DetailFragment, position: Int): DetailFragmentWebView {
    var found: DetailFragmentWebView? = null
    waitUntil {
        found = detail.childFragmentManager.findFragmentByTag("f$position") as DetailFragmentWebView?
        found?.view != null
    }
    return found!!
}

fun webView(page: DetailFragmentWebView): WebView = page.requireView().findViewById(R.id.webview)

/** Taps the row at [index] of [list] and returns the article screen with its URL. */
fun openArticle(activity: RssListActivity, list: RecyclerView, index: Int): Pair<DetailFragment, String> {
    waitUntil { rows(list).size > index }
    val row = rows(list)[index]
    val url = row.itemUrl.text.toString()
    row.root.performClick()
    return detail(activity) to url
}

/**
 * Plays the web engine Robolectric lacks: waits until [webView] was asked for a page, fetches it
 * from the stand-in and reports it to the clients the app installed (start, title, shown, done).
 */
fun loadPage(webView: WebView): String {
    waitUntil { shadowOf(webView).lastLoadedUrl != null }
    val url = shadowOf(webView).lastLoadedUrl
    val title = Jsoup.parse(URL(url).readText()).title()
    EngineWebViewShadow.of(webView).pageTitle = title
    shadowOf(webView).pushEntryToHistory(url)
    shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
    shadowOf(webView).webChromeClient?.onReceivedTitle(webView, title)
    shadowOf(webView).webViewClient.onPageCommitVisible(webView, url)
    shadowOf(webView).webViewClient.onPageFinished(webView, url)
    return title
}

/** Runs [action] and returns the web view that it had load [url]. */
fun webViewLoading(url: String, action: () -> Unit): WebView {
    val before = EngineWebViewShadow.loads.size
    action()
    waitUntil { EngineWebViewShadow.loads.drop(before).any { it.second == url } }
    return EngineWebViewShadow.loads.drop(before).first { it.second == url }.first
}

/** ShadowWebView that notes every load and reports the title of the page [loadPage] loaded. */
@Implements(WebView::class)
class EngineWebViewShadow : ShadowWebView() {
    @RealObject
    lateinit var real: WebView
    var pageTitle: String? = null

    @Implementation
    override fun getTitle(): String? = pageTitle ?: super.getTitle()

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        loads.add(real to url)
    }

    companion object {
        /** Every web view's loads, oldest first (web views load on the main thread only). */
        val loads = mutableListOf<Pair<WebView, String>>()

        fun of(webView: WebView): EngineWebViewShadow = Shadow.extract(webView)
    }
}

/** A WebResourceRequest for [url], as the engine hands the client. */
fun request(url: String, mainFrame: Boolean = true): WebResourceRequest = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = mapOf<String, String>()
}

/** The dialog shown after [before], once it shows. */
fun nextDialog(before: android.app.Dialog?): MaterialDialog {
    waitUntil { ShadowDialog.getLatestDialog().let { it != before && it is MaterialDialog && it.isShowing } }
    return ShadowDialog.getLatestDialog() as MaterialDialog
}

fun menuItem(activity: RssListActivity, id: Int): MenuItem =
    activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

/** The drawable resource an icon was loaded from. */
fun iconRes(item: MenuItem): Int = shadowOf(item.icon).createdFromResId

/** Drags the pager more than half a page to the left and lets go, as a finger swipe does. */
fun swipeToNext(pager: ViewPager2) {
    val target = pager.currentItem + 1
    pager.beginFakeDrag()
    pager.fakeDragBy(-pager.width.toFloat() * 0.6f)
    pager.endFakeDrag()
    waitUntil { pager.currentItem == target && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
}
