/*
 * Base class that gives the ad use cases matching 350 ms fade-in and fade-out animations. Each
 * getter read builds a new AlphaAnimation, so callers never share one running instance.
 */
package jp.melsaza.newsreader.domain.usecase.ad

import android.view.animation.AlphaAnimation

open class AdUseCaseExtends {
    val commonStartAnimation: AlphaAnimation
        get() {
            val duration = 350L
            val fadeIn = AlphaAnimation(0.0f, 1.0f)
            fadeIn.duration = duration
            return fadeIn
        }
    val commonEndAnimation: AlphaAnimation
        get() {
            val duration = 350L
            val fadeOut = AlphaAnimation(1.0f, 0.0f)
            fadeOut.duration = duration
            return fadeOut
        }
}
