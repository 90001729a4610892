package jp.melsaza.newsreader.setting

import com.afollestad.materialdialogs.WhichButton
import com.sun.net.httpserver.HttpServer
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.db.AppDatabase
import jp.melsaza.newsreader.data.entity.FavoriteSendEntity
import jp.melsaza.newsreader.data.repository.FavoriteRepository
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class FavoritePostTest {
    @Test
    fun favoritesArePostedWhileSignedInAndAFailedPostWaitsForTheNextSync() {
        var server = startServer()
        val activity = startApp()
        val offer = activity.getString(R.string.auth_message)
        waitUntil { shownDialogs(offer).size == 1 }
        press(shownDialogs(offer).single(), WhichButton.POSITIVE)
        signInWithTheLocalAccount(activity)
        waitUntil { CommonData.instance.uidState }
        val uid = CommonData.instance.uid

        val news = openTab(activity, 2)
        waitUntil { rows(news).size > 1 }
        val url = rows(news)[0].itemUrl.text.toString()
        longTapChoice(rows(news)[0], activity.getString(R.string.rss_list_long_tap_add_favorite))
        waitUntil { server.favorites(uid) == listOf(url) }
        longTapChoice(rows(news)[0], activity.getString(R.string.rss_list_long_tap_del_favorite))
        waitUntil { server.favorites(uid).isEmpty() }

        // With the back end down, the post fails and waits in FAVORITE_SEND.
        server.stop()
        val queue = AppDatabase.getDatabase().favoriteSendDao()
        val later = rows(news)[1].itemUrl.text.toString()
        longTapChoice(rows(news)[1], activity.getString(R.string.rss_list_long_tap_add_favorite))
        waitUntil { queue.get() == listOf(FavoriteSendEntity(later, "ADD")) }

        // The next sync sends it and empties the queue.
        server = startServer()
        runBlocking { FavoriteRepository().cloudSync(uid) }
        waitUntil { server.favorites(uid) == listOf(later) && queue.get().isEmpty() }
        assertEquals(listOf(later), server.favorites(uid))
        server.stop()

        // An error status from the back end waits in FAVORITE_SEND too.
        val failing = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        failing.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        failing.start()
        ConfigData.server = "http://localhost:${failing.address.port}"
        longTapChoice(rows(news)[1], activity.getString(R.string.rss_list_long_tap_del_favorite))
        waitUntil { queue.get() == listOf(FavoriteSendEntity(later, "DEL")) }
        failing.stop(0)
    }
}
