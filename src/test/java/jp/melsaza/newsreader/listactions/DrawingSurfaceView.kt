package jp.melsaza.newsreader.listactions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.SurfaceHolder
import android.view.SurfaceView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSurfaceView

/** Robolectric's SurfaceView has no surface to lock; this one hands out a canvas, so drawing code runs. */
@Implements(SurfaceView::class)
class DrawingSurfaceView : ShadowSurfaceView() {
    private val surface = object : FakeSurfaceHolder() {
        override fun lockCanvas(): Canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    }

    @Implementation
    override fun getHolder(): SurfaceHolder = surface
}
