/*
 * A WebView that acts as a nested-scrolling child, so vertical drags are shared with a scrolling
 * parent. On each move it first offers the movement to the parent, then lets the page scroll the
 * rest, then reports what the page did not take. Every nested-scroll call is delegated to one
 * NestedScrollingChildHelper. lastY, viewOffsetY and parentConsumedY carry state across the events
 * of one gesture: ACTION_DOWN resets them and starts the nested scroll, and ACTION_UP or
 * ACTION_CANCEL stops it.
 */
package jp.melsaza.newsreader.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * 入れ子スクロール対応の WebView
 * Passes vertical drags to the nested-scrolling parent (e.g. CoordinatorLayout), so an AppBarLayout
 * collapses and expands with the page.
 */
open class NestedScrollWebView : WebView, NestedScrollingChild
{
    private val childHelper = NestedScrollingChildHelper(this)
    // Output arrays reused by every dispatch; index 1 holds the vertical value.
    private val scrollConsumed = IntArray(2)
    private val scrollOffset = IntArray(2)
    /** 前回のタッチ位置 (画面基準) */
    private var lastY = 0
    /** 親の移動で動いた量 */
    private var viewOffsetY = 0
    /** 親が消費した量 */
    private var parentConsumedY = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init
    {
        // Runs after childHelper is initialised, because that property is declared above this
        // block.
        setNestedScrollingEnabled(true)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean
    {
        // A copy, so offsetLocation below never changes the caller's event; it is recycled before
        // returning.
        val ev = MotionEvent.obtain(event)
        // y in a frame that does not move with this view
        val frameOffset = viewOffsetY
        val y = ev.y.toInt() + frameOffset
        val result: Boolean
        when (ev.actionMasked)
        {
            MotionEvent.ACTION_DOWN ->
            {
                viewOffsetY = 0
                parentConsumedY = 0
                // The offset was just reset to 0, so the raw y is already in the fixed frame.
                lastY = ev.y.toInt()
                result = super.onTouchEvent(ev)
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE ->
            {
                // Positive when the finger moves up: lastY 500 and y 480 give deltaY 20.
                var deltaY = lastY - y
                lastY = y
                // If the parent takes 15 of those 20, deltaY drops to 5, parentConsumedY grows by
                // 15, and viewOffsetY adds how far this view moved in its window.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset))
                {
                    deltaY -= scrollConsumed[1]
                    parentConsumedY += scrollConsumed[1]
                    viewOffsetY += scrollOffset[1]
                }
                // The page sees only the part the parent did not take.
                ev.offsetLocation(0f, (frameOffset + parentConsumedY).toFloat())
                val oldScrollY = scrollY
                result = super.onTouchEvent(ev)
                // The page is clamped only at the top: with scrollY 3 and deltaY -10, max(0, -7) -
                // 3 gives -3, and the remaining -7 is passed on as unconsumed.
                val consumedY = maxOf(0, oldScrollY + deltaY) - oldScrollY
                // The parent receives the unconsumed part, so it can keep moving after the page
                // stops at its top.
                if (dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, scrollOffset))
                {
                    viewOffsetY += scrollOffset[1]
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
            {
                result = super.onTouchEvent(ev)
                stopNestedScroll()
            }
            else -> result = super.onTouchEvent(ev)
        }
        ev.recycle()
        return result
    }

    override fun setNestedScrollingEnabled(enabled: Boolean)
    {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = childHelper.startNestedScroll(axes)

    override fun stopNestedScroll()
    {
        childHelper.stopNestedScroll()
    }

    override fun hasNestedScrollingParent(): Boolean = childHelper.hasNestedScrollingParent()

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)
}
