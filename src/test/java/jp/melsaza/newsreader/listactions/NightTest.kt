/*
 * Toggles the night menu item twice and checks the window and the icon each time. First the
 * window's brightness override drops to 0.1 and the icon shows the on image. Then the override
 * returns to BRIGHTNESS_OVERRIDE_NONE and the icon shows the off image again. DrawingSurfaceView
 * gives the SurfaceView a canvas, so drawing code on the screen can run.
 */
package jp.melsaza.newsreader.listactions

import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DrawingSurfaceView::class])
class NightTest {
    @Test
    fun nightDimsTheScreenAndTurnsOffAgain() {
        val server = startServer()
        val activity = startApp()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar menu is filled after start-up, so the item is looked up only once it exists.
        waitUntil { toolbar.menu.findItem(R.id.menu_night) != null }
        val night = toolbar.menu.findItem(R.id.menu_night)
        assertEquals(colorOf(R.drawable.ic_menu_night_off), colorOf(night.icon))

        toolbar.menu.performIdentifierAction(R.id.menu_night, 0)
        waitUntil { activity.window.attributes.screenBrightness == 0.1f }
        assertEquals(colorOf(R.drawable.ic_menu_night_on), colorOf(night.icon))

        toolbar.menu.performIdentifierAction(R.id.menu_night, 0)
        waitUntil { activity.window.attributes.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE }
        assertEquals(colorOf(R.drawable.ic_menu_night_off), colorOf(night.icon))
        server.stop()
    }
}
