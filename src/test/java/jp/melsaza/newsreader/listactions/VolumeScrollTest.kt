/*
 * Sets the volume-key scroll amount to 100 before start. It then presses volume down six times and
 * volume up twice. Each press must shift the row after the first visible one by exactly that
 * amount, with up as positive. After SCROLL_WITH_VOLUME is turned off, a press must leave the list
 * where it was.
 */
package jp.melsaza.newsreader.listactions

import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VolumeScrollTest {
    @Test
    fun volumeKeysScrollTheListByTheSetAmount() {
        val server = startServer()
        settings().edit().putString("SCROLL_VOLUME_LIST", "100").apply()
        val activity = startApp()
        val news = openTab(activity, 2)
        val manager = news.layoutManager as LinearLayoutManager
        // At least 30 items leave room for six downward presses, and a laid-out row 1 shows the
        // list has drawn.
        waitUntil { news.adapter!!.itemCount >= 30 && manager.findViewByPosition(1) != null }
        // Each press dispatches a down and then an up event for the key, as a real press would.
        val press = { key: Int ->
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        }
        // Each press moves the list by the set amount (up is positive), seen on a row that stays in view.
        val scroll = { key: Int, by: Int ->
            val row = manager.findFirstVisibleItemPosition() + 1
            val top = manager.findViewByPosition(row)!!.top
            press(key)
            waitUntil { manager.findViewByPosition(row)?.top == top + by }
        }
        // Down well past the first row, then back up.
        repeat(6) { scroll(KeyEvent.KEYCODE_VOLUME_DOWN, -100) }
        // Six presses must carry the list past its first rows, so the two upward presses have room
        // to move.
        assertTrue(manager.findFirstVisibleItemPosition() > 1)
        repeat(2) { scroll(KeyEvent.KEYCODE_VOLUME_UP, 100) }

        settings().edit().putBoolean("SCROLL_WITH_VOLUME", false).apply()
        val first = manager.findFirstVisibleItemPosition()
        val top = manager.findViewByPosition(first)!!.top
        press(KeyEvent.KEYCODE_VOLUME_DOWN)
        // Lets one wait cycle run, so any scroll the press triggered would have happened before
        // the check below.
        waitUntil { true }
        assertEquals(top, manager.findViewByPosition(first)!!.top)
        server.stop()
    }
}
