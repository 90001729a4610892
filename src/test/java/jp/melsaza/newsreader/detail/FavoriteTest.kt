/*
 * Checks the favourite toggle on the article screen in Robolectric, reading its state from the
 * toolbar icon's resource. Turning it on for the second news row must list just that title in tab
 * 6. Opened from there, the article must show as on, and turning it off must clear it in DbCore.
 */
package jp.melsaza.newsreader.detail

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.titles
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [EngineWebViewShadow::class])
class FavoriteTest {
    @Test
    fun favouriteOnIsListedInTheFavouritesTabAndOffRemovesIt() {
        val server = startServer()
        val activity = startApp()
        val news = openTab(activity, 2)
        waitUntil { rows(news).size > 1 }
        val title = rows(news)[1].itemTitle.text.toString()
        val url = rows(news)[1].itemUrl.text.toString()
        var detail = openArticle(activity, news, 1).first
        loadPage(webView(page(detail, pager(detail).currentItem)))
        // The favourite item is awaited after the page load, before its icon is read.
        waitUntil { menuItem(activity, R.id.menu_favorite).isVisible }
        assertEquals(R.drawable.favorite_off, iconRes(menuItem(activity, R.id.menu_favorite)))

        // Each click flips the state; the icon resource shows which side it is on.
        shadowOf(activity).clickMenuItem(R.id.menu_favorite)
        waitUntil { iconRes(menuItem(activity, R.id.menu_favorite)) == R.drawable.favorite_on }
        // Back leaves the article so that tab 6 can be opened from the list.
        activity.onBackPressedDispatcher.onBackPressed()
        val favourites = openTab(activity, 6)
        // The favourites list must hold exactly this one title.
        waitUntil { titles(favourites) == listOf(title) }

        // Opened from the favourites tab, the article shows as a favourite; off removes it.
        detail = openArticle(activity, favourites, 0).first
        loadPage(webView(page(detail, pager(detail).currentItem)))
        waitUntil { iconRes(menuItem(activity, R.id.menu_favorite)) == R.drawable.favorite_on }
        shadowOf(activity).clickMenuItem(R.id.menu_favorite)
        waitUntil { iconRes(menuItem(activity, R.id.menu_favorite)) == R.drawable.favorite_off }
        // The stored flag, keyed by the article URL, is checked as well as the icon.
        assertFalse(DbCore.isFavorite(url))
        server.stop()
    }
}
