package jp.melsaza.newsreader.setting

import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.afollestad.materialdialogs.WhichButton
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class SignInTest {
    @Test
    fun firstStartOffersSignInOnceAndTheSettingsItemSignsIn() {
        val server = startServer()
        val first = startApp()
        val offer = first.getString(R.string.auth_message)
        waitUntil { shownDialogs(offer).size == 1 }
        press(shownDialogs(offer).single(), WhichButton.NEGATIVE)
        first.finish()

        // The next start offers nothing (its launch count comes after the offer); the settings item does.
        val activity = startApp()
        waitUntil { PreferenceManager.getDefaultSharedPreferences(activity).getInt("NUMBER_OF_LAUNCHES", 0) == 2 }
        assertTrue(shownDialogs(offer).isEmpty())
        val setting = openSettings(activity)
        val item = setting.findPreference<Preference>("AUTH_SING")!!
        assertEquals(activity.getString(R.string.setting_auth_signin_title), item.title)
        settingRow(setting, item.title!!).performClick()
        waitUntil { shownDialogs(offer).size == 1 }
        press(shownDialogs(offer).single(), WhichButton.POSITIVE)
        signInWithTheLocalAccount(activity)

        waitUntil { item.title == activity.getString(R.string.setting_auth_signout_title) }
        assertFalse(item.isEnabled)
        server.stop()
    }
}
