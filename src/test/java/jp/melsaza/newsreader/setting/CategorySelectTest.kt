package jp.melsaza.newsreader.setting

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.preference.Preference
import com.google.android.material.tabs.TabLayout
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class CategorySelectTest {
    @Test
    fun untickedCategoriesLeaveTheTabsAndTheSummary() {
        val server = startServer()
        val activity = startApp()
        val setting = openSettings(activity)
        val item = setting.findPreference<Preference>("item_select")!!
        assertEquals("[ニュース, テクノロジー, エンタメ, Google News]", item.summary)

        settingRow(setting, setting.getString(R.string.rss_select_title)).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val list = dialog.listView
        waitUntil { list.childCount == 4 }
        // Only the NOMAL and GOOGLE_NEWS rows are offered, all ticked.
        assertEquals(listOf("ニュース", "テクノロジー", "エンタメ", "Google News"),
            (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        assertEquals(listOf(true, true, true, true), (0 until list.adapter.count).map { list.isItemChecked(it) })
        // Untick テクノロジー and Google News, then confirm.
        list.performItemClick(list.getChildAt(1), 1, list.adapter.getItemId(1))
        list.performItemClick(list.getChildAt(3), 3, list.adapter.getItemId(3))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { item.summary == "[ニュース, エンタメ]" }

        // Back on the list, the unticked categories have no tab.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil {
            val tabs = activity.findViewById<TabLayout>(R.id.tabs)
            tabs != null && tabs.tabCount == 6
        }
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("総合", "ランキング", "ニュース", "エンタメ", "お気に入り", "履歴"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        server.stop()
    }
}
