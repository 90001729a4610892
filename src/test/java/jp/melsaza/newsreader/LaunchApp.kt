package jp.melsaza.newsreader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): Robolectric creates the application, then the launcher activity, as
 * Android would, and the window is saved as target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(RssListActivity::class.java).setup().get()
        // Lets the list pages load what the app fetches at start.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(250)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${File("target/app-start.png").absolutePath}")
    }
}
