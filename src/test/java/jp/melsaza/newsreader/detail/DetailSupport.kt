package jp.melsaza.newsreader.detail

import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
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
fun openArticle(activity: RssListActivity, list: androidx.recyclerview.widget.RecyclerView, index: Int): Pair<DetailFragment, String> {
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
    TitledWebViewShadow.of(webView).pageTitle = title
    shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
    shadowOf(webView).webChromeClient?.onReceivedTitle(webView, title)
    shadowOf(webView).webViewClient.onPageCommitVisible(webView, url)
    shadowOf(webView).webViewClient.onPageFinished(webView, url)
    return title
}

/** ShadowWebView that reports the title of the page [loadPage] loaded. */
@Implements(WebView::class)
class TitledWebViewShadow : ShadowWebView() {
    var pageTitle: String? = null

    @Implementation
    override fun getTitle(): String? = pageTitle ?: super.getTitle()

    companion object {
        fun of(webView: WebView): TitledWebViewShadow = org.robolectric.shadow.api.Shadow.extract(webView)
    }
}

/** Drags the pager one page width to the left, as a finger swipe does. */
fun swipeToNext(pager: ViewPager2) {
    val target = pager.currentItem + 1
    pager.beginFakeDrag()
    pager.fakeDragBy(-pager.width.toFloat() * 0.6f)
    pager.endFakeDrag()
    waitUntil { pager.currentItem == target && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
}
