/*
 * Checks the text size menu in Robolectric. With the third row open, pages 1 to 3 start at zoom
 * 100. Picking the dialog's fourth entry must store 3 and set every existing page to 150, and a
 * page built later, after a swipe, must also get 150.
 */
package jp.melsaza.newsreader.detail

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.list.getRecyclerView
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [EngineWebViewShadow::class])
class TextSizeMenuTest {
    @Test
    fun textSizeIsStoredAndAppliedToEveryPage() {
        val server = startServer()
        val activity = startApp()
        val detail = openArticle(activity, openTab(activity, 2), 2).first
        // The open page 2 and its neighbours, 1 and 3.
        val pages = (1..3).map { page(detail, it) }
        pages.forEach { assertEquals(100, webView(it).settings.textZoom) }

        val before = ShadowDialog.getLatestDialog()
        shadowOf(activity).clickMenuItem(R.id.menu_webview_text_size)
        val list = nextDialog(before).getRecyclerView()
        var row: RecyclerView.ViewHolder? = null
        // Position 3, the fourth entry, once the dialog list has bound it.
        waitUntil { row = list.findViewHolderForAdapterPosition(3); row != null }
        row!!.itemView.performClick()

        assertEquals(3, PreferenceAccess.getWebViewTextSize())
        pages.forEach { assertEquals(150, webView(it).settings.textZoom) }
        // A page made later takes the stored size too.
        swipeToNext(pager(detail))
        assertEquals(150, webView(page(detail, 4)).settings.textZoom)
        server.stop()
    }
}
