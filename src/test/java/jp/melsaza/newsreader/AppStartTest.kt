/*
 * A Robolectric test that starts RssListActivity and checks that it shows one tab for each entry
 * of the rss_info array resource. The main looper is idled after setup, so posted work such as
 * building the tabs has run before the count is taken.
 */
package jp.melsaza.newsreader

import android.os.Looper
import com.google.android.material.tabs.TabLayout
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startShowsOneTabPerEnabledRssInfoRow() {
        val activity = Robolectric.buildActivity(RssListActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = activity.resources.obtainTypedArray(R.array.rss_info)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(rows.length(), tabs.tabCount)
        // The TypedArray is recycled only after its length has been read.
        rows.recycle()
    }
}
