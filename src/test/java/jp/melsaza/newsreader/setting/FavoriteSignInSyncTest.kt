package jp.melsaza.newsreader.setting

import com.afollestad.materialdialogs.WhichButton
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.titles
import jp.melsaza.newsreader.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class FavoriteSignInSyncTest {
    @Test
    fun signInPushesTheLocalFavoritesAndPullsTheOnesOfTheStandIn() {
        val server = startServer()
        // A favourite this user saved on another device.
        val elsewhere = server.addArticle("tech", "別の端末で保存した記事", "テスト通信", "2026-12-16 09:00:00")
        postFavorite(server.baseUrl(), "local-user", elsewhere, "別の端末で保存した記事")

        val activity = startApp()
        val offer = activity.getString(R.string.auth_message)
        waitUntil { shownDialogs(offer).size == 1 }
        // Before signing in, a favourite is kept on this device only.
        val news = openTab(activity, 2)
        waitUntil { rows(news).isNotEmpty() }
        val row = rows(news)[0]
        val local = row.itemUrl.text.toString()
        longTapChoice(row, activity.getString(R.string.rss_list_long_tap_add_favorite))
        waitUntil { DbCore.isFavorite(local) }
        check(server.favorites("local-user").size == 1)

        press(shownDialogs(offer).single(), WhichButton.POSITIVE)
        signInWithTheLocalAccount(activity)
        waitUntil { server.favorites("local-user").toSet() == setOf(elsewhere, local) }
        val favorites = openTab(activity, 6)
        waitUntil { titles(favorites).toSet() == setOf("別の端末で保存した記事", row.itemTitle.text.toString()) }
        server.stop()
    }
}
