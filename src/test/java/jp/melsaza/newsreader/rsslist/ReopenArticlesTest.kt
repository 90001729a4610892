package jp.melsaza.newsreader.rsslist

import android.os.Looper
import android.view.View
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.detail.detail
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ReopenArticlesTest {
    /**
     * A tap's selection once held the list's lock while it waited for the main thread: a hang. And
     * the pager adapter of an earlier list view once removed, 10 s after its return, the pages that
     * the current one holds, so a tab's rows stayed blank.
     */
    @Test(timeout = 120000)
    fun openingAndClosingArticlesAgainAndAgainFinishesAndBordersTheTappedRow() {
        val server = startServer()
        val activity = startApp()
        for (index in 0 until 4) {
            openAndClose(activity, 5, index)
            openAndClose(activity, 7, index % 2)
        }
        server.stop()
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /** Taps row [index] of tab [tab], goes back and waits for that row's border. */
    private fun openAndClose(activity: RssListActivity, tab: Int, index: Int) {
        val list = openTab(activity, tab)
        // The row is tapped once it is bound (shows its URL), not only laid out.
        waitUntil { rows(list).getOrNull(index)?.itemUrl?.text?.isNotEmpty() == true }
        val url = rows(list)[index].itemUrl.text.toString()
        rows(list)[index].root.performClick()
        // The screen goes on laying out while the tap is handled, as the RecyclerView does on a frame.
        repeat(5) {
            Thread.sleep(20)
            list.forceLayout()
            list.measure(exactly(list.width), exactly(list.height))
            list.layout(list.left, list.top, list.right, list.bottom)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        detail(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        val back = openTab(activity, tab)
        waitUntil {
            rows(back).firstOrNull { it.itemUrl.text.toString() == url }
                ?.let { shadowOf(it.itemContainer.background).createdFromResId == R.drawable.frame_border } == true
        }
        // Reading pace: the clean-up that ViewPager2 posts 10 s after a return runs after the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
    }
}
