/*
 * Checks the read-aloud toggle in Robolectric. The first tap must speak the article's main text
 * and switch the menu item to its off title and icon; the second tap must stop speech and switch
 * it back. SpeakingTextToSpeech replaces Robolectric's engine so speech stays running until
 * stopped, which lets the test see the item's speaking state.
 */
package jp.melsaza.newsreader.detail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [EngineWebViewShadow::class, SpeakingTextToSpeech::class])
class ReadAloudTest {
    @Test
    fun readAloudSpeaksTheMainTextAndTheSecondTapStops() {
        val server = startServer()
        val activity = startApp()
        val detail = openArticle(activity, openTab(activity, 2), 0).first
        loadPage(webView(page(detail, pager(detail).currentItem)))
        // The app's engine is the last one created, and its shadow is this test's subclass.
        val tts = Shadow.extract<SpeakingTextToSpeech>(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The init callback is called by hand to report the engine as ready.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // Looked up on each call, so a rebuilt menu is still read.
        val item = { menuItem(activity, R.id.menu_speech) }

        shadowOf(activity).clickMenuItem(R.id.menu_speech)
        // More than one text is spoken, so the texts are joined before the sentence is searched
        // for.
        waitUntil { tts.spokenTextList.size > 1 }
        val spoken = tts.spokenTextList.joinToString("")
        assertTrue(spoken, spoken.contains("朝市には近隣の農家が野菜を並べた。 主催者は来年も開くと話している。"))
        waitUntil { item().title == activity.getString(R.string.menu_detail_reading_off) }
        assertEquals(R.drawable.reading_off, iconRes(item()))

        shadowOf(activity).clickMenuItem(R.id.menu_speech)
        waitUntil { tts.isStopped }
        waitUntil { item().title == activity.getString(R.string.menu_detail_reading_on) }
        assertEquals(R.drawable.reading_on, iconRes(item()))
        server.stop()
    }
}

/** An engine that keeps speaking until stopped (Robolectric's finishes each text at once). */
@Implements(TextToSpeech::class)
class SpeakingTextToSpeech : ShadowTextToSpeech() {
    @Implementation
    override fun speak(text: CharSequence, queueMode: Int, params: Bundle?, utteranceId: String?): Int {
        // Read once, so the posted task uses the listener that was set at call time.
        val listener = utteranceProgressListener
        // Posting to the main looper makes onStart arrive after speak has returned.
        if (listener != null) Handler(Looper.getMainLooper()).post { listener.onStart(utteranceId) }
        return super.speak(text, queueMode, params, null)
    }

    /**
     * True until stop sets isStopped, so the app sees speech running between the two taps.
     */
    @Implementation
    fun isSpeaking(): Boolean = !isStopped
}
