/*
 * Picks the dark theme from the theme menu and checks the result twice. First the menu's three
 * entries are checked in order. Then the list screen is recreated at once with night mode in its
 * configuration. Finally the default night mode is reset to follow the system, and running the
 * application's onCreate again must bring the stored dark mode back.
 */
package jp.melsaza.newsreader.listactions

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @Test
    fun themeIsStoredAndAppliedAtOnceAndAtTheNextStart() {
        val server = startServer()
        val activity = startApp()
        shadowOf(activity).clickMenuItem(R.id.menu_theme)
        val dark = activity.getString(R.string.theme_dark)
        val themes = dialog { it.titleText() == activity.getString(R.string.menu_theme) }
        assertEquals(listOf(activity.getString(R.string.theme_system), activity.getString(R.string.theme_light), dark), themes.items())
        // The lifecycle callback sets this to the newest created activity, so the recreated screen
        // can be reached after the old one is destroyed.
        var shown: Activity? = null
        // Registered before the tap, so the activity creation that the theme change causes cannot
        // be missed.
        CommonData.instance.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, state: Bundle?) { shown = a }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
        themes.tap(dark)

        // Applied at once: the list screen comes back in the dark theme.
        waitUntil { activity.isDestroyed && shown is RssListActivity }
        // Masking keeps only the night bits of uiMode; the remaining bits hold the UI mode type.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, shown!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)

        // The next start: a new process begins with the system's mode, then the app's start applies the stored one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        CommonData.instance.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        server.stop()
    }
}
