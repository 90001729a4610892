package jp.melsaza.newsreader

import android.graphics.Bitmap
import android.graphics.Canvas
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): starts the back-end stand-in, then Robolectric creates the application and
 * the launcher activity, as Android would, and the window is saved as target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone's screen: 1080 x 1920 pixels.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class LaunchApp {
    @Test
    fun launch() {
        val server = startServer()
        val activity = Robolectric.buildActivity(RssListActivity::class.java).setup().get()
        // Lets the list pages load what the app fetches at start.
        waitUntil(30000) { titles(openTab(activity, 0)).size > 3 }
        repeat(10) { waitUntil { true }; Thread.sleep(200) }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${File("target/app-start.png").absolutePath}")
        server.stop()
    }
}
