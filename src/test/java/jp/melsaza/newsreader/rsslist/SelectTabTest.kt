package jp.melsaza.newsreader.rsslist

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.sun.net.httpserver.HttpServer
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.presentation.viewmodel.list.ListPagerViewModel
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.tabPage
import jp.melsaza.newsreader.titles
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
// Tall enough to lay out the whole first page.
@Config(qualifiers = "w400dp-h6000dp")
class SelectTabTest {
    @Test
    fun selectTabShowsTheFeedsAndGoogleNewsTogether() {
        val server = startServer()
        val activity = startApp()
        val list = openTab(activity, 0)
        val feeds = listOf("news", "tech", "ent", "google_news")
        waitUntil {
            val urls = rows(list).map { it.itemUrl.text.toString() }
            feeds.all { feed -> urls.any { it.startsWith("${server.baseUrl()}/article/$feed/") } }
        }

        // A back end that answers errors fails the refresh: the title goes back to the app's name,
        // the stored articles show, and the fetch is no longer marked busy, so a later one runs.
        val failing = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        failing.createContext("/") { Thread.sleep(500); it.sendResponseHeaders(500, -1); it.close() }
        failing.start()
        ConfigData.server = "http://localhost:${failing.address.port}"
        val title = { activity.findViewById<TextView>(R.id.tooltitle).text.toString() }
        tabPage(activity, 0).onRefresh()
        waitUntil { title() == activity.getString(R.string.collect_getting_articles) }
        waitUntil { title() == activity.getString(R.string.app_name) }
        waitUntil { titles(list).isNotEmpty() }
        waitUntil { !ViewModelProvider(tabPage(activity, 0))[ListPagerViewModel::class.java].isConnected }
        failing.stop(0)
        server.stop()
    }
}
