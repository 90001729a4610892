package jp.melsaza.newsreader.ads

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/** Robolectric renders no page: this gives every web view a page 5000 px long in a 1000 px view. */
@Implements(WebView::class)
class LongPageWebView : ShadowWebView() {
    @field:RealObject
    private lateinit var real: WebView

    @Implementation
    protected fun computeVerticalScrollRange(): Int = 5000

    @Implementation
    protected fun computeVerticalScrollExtent(): Int = 1000

    @Implementation
    protected fun computeVerticalScrollOffset(): Int = real.scrollY
}
