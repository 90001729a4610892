/*
 * Drives the favourite action through a row's long-tap menu. Adding switches the row's favourite
 * icon on and puts that title alone in the favourites tab. Removing it from that tab's own menu
 * switches the icon off. The tab empties only after the refresh menu item reloads it. dialog()
 * waits for the menu to show, and tap() clicks the entry with the given text.
 */
package jp.melsaza.newsreader.listactions

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.titles
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class FavoriteLongTapTest {
    @Test
    fun longTapAddsAndRemovesAFavorite() {
        val server = startServer()
        val activity = startApp()
        val news = openTab(activity, 2)
        waitUntil { rows(news).size > 3 }
        val row = rows(news)[1]
        val title = row.itemTitle.text.toString()
        val add = activity.getString(R.string.rss_list_long_tap_add_favorite)
        val remove = activity.getString(R.string.rss_list_long_tap_del_favorite)
        assertEquals(colorOf(R.drawable.favorite_off), colorOf(row.favoriteImg.drawable))

        row.root.performLongClick()
        val menu = dialog { add in it.items() }
        // For an article that is not yet a favourite, the menu holds exactly these three entries
        // in this order; any extra or reordered entry fails the test.
        assertEquals(listOf(add, activity.getString(R.string.rss_list_long_tap_cache), activity.getString(R.string.rss_list_long_tap_read)), menu.items())
        menu.tap(add)
        waitUntil { colorOf(row.favoriteImg.drawable) == colorOf(R.drawable.favorite_on) }
        // Opens the tab at index 6, whose list must then contain just the added title.
        val favorites = openTab(activity, 6)
        waitUntil { titles(favorites).isNotEmpty() }
        assertEquals(listOf(title), titles(favorites))

        // The menu now offers the removal; the favourites tab is empty once it reloads.
        rows(favorites)[0].root.performLongClick()
        dialog { remove in it.items() }.tap(remove)
        // Removal only updates the row in place; the title stays listed until the refresh below
        // reloads the tab.
        waitUntil { colorOf(rows(favorites)[0].favoriteImg.drawable) == colorOf(R.drawable.favorite_off) }
        shadowOf(activity).clickMenuItem(R.id.menu_refresh)
        waitUntil { titles(favorites).isEmpty() }
        server.stop()
    }
}
