/*
 * Dims one Activity window for night reading by painting a translucent tint on a transparent
 * SurfaceView kept above the window's content, and by lowering the window's brightness. changeMode
 * runs the day or night routine and stores the mode, and surfaceChanged repeats it with the stored
 * mode whenever the surface is created or resized. Each routine locks, clears and posts the
 * canvas, and changes nothing when no canvas can be locked.
 */
package jp.melsaza.newsreader.presentation.view.common.view

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import jp.melsaza.newsreader.utils.Qlog

/**
 *
 * ActivityのWidow単位でのオーバーレイ処理を行う。
 * 1. SurfaceViewを継承する
 * 1-1 Surfaceへの描写後、透明化を行い、そのSurfaceをActivityのFrame等に描写することで、
 *  Activityのウィンドウに対してのオーバーレイを実現する。
 *
 */
class OverlayView @JvmOverloads constructor(
    private val mActivity: Activity
) : SurfaceView(mActivity), SurfaceHolder.Callback {
    private val mHolder: SurfaceHolder =
        holder
    private var nightState: Boolean = false
    init {
        Qlog.d("コンストラクタ : " + mActivity.javaClass.name + ", " + nightState)
        mHolder.addCallback(this)
        // A transparent pixel format plus top Z-order let the cleared surface show the window
        // beneath, with only the tint painted over it.
        holder.setFormat(PixelFormat.TRANSPARENT)
        setZOrderOnTop(true)
        // Before the surface exists lockCanvas yields null, so this call only records false and
        // surfaceChanged does the painting later.
        changeMode(nightState)
    }

    /**
     * 昼間モード
     */
    private fun setDayMode() {
        Qlog.d("setDayMode : " + mActivity.javaClass.name)
        val canvas =     mHolder.lockCanvas() ?: return
        synchronized(canvas) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            val lp: WindowManager.LayoutParams = mActivity.window.attributes
            // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting, and the
            // attributes take effect only once they are assigned back to the window.
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            mActivity.window.attributes = lp
            mHolder.unlockCanvasAndPost(canvas)
        }
    }

    /**
     * 夜間モード
     */
    private fun setNightMode() {
        Qlog.d("setNightMode : " + mActivity.javaClass.name)
        val canvas =     mHolder.lockCanvas() ?: return
        synchronized(canvas) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            val paint = Paint()
            paint.color = Color.rgb(100, 100, 0x1E)
            // Alpha 150 of 255 leaves the dim tint about 59 percent opaque over the page.
            paint.alpha = 150 // 透明度 0-255
            canvas.drawPaint(paint)
            val lp: WindowManager.LayoutParams = mActivity.window.attributes
            lp.screenBrightness = 0.1f
            mActivity.window.attributes = lp
            mHolder.unlockCanvasAndPost(canvas)
        }
    }

    fun changeMode(nightState: Boolean) {
        Qlog.d("surfaceChanged : " + nightState +", " + this.nightState)

        if (nightState) setNightMode()
        else    setDayMode()
        // The mode is stored even when no canvas could be locked, so the next surfaceChanged
        // applies it.
        this.nightState = nightState
        Qlog.d("nightState: " + this.nightState)
    }

    override fun surfaceChanged(
        surfaceHolder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
        changeMode(nightState)
    }



    override fun surfaceCreated(
        surfaceHolder: SurfaceHolder
    ) {
        Qlog.d("surfaceCreated : " + mActivity.javaClass.name)
    }

    override fun surfaceDestroyed(
        surfaceHolder: SurfaceHolder
    ) {
        Qlog.d("surfaceDestroyed : " + mActivity.javaClass.name)

    }

    private fun changeMode(): Unit {
        Qlog.d("surfaceChanged : " + nightState)
        changeMode(!nightState)
    }
}
