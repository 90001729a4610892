/*
 * A Robolectric test of the full ad-removal reward flow on a tall window. It waits for the banner
 * and checks that the settings summary reads as expired. Then it waits for the toolbar item,
 * confirms the ask dialog and closes the interstitial. After that it checks the stored period, the
 * toast, that the banner is hidden and that settings now shows the date. The shared helpers
 * startServer, openSettings, shownDialogs, press and shownInterstitials drive the screens.
 */
package jp.melsaza.newsreader.ads

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import com.afollestad.materialdialogs.WhichButton
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.setting.openSettings
import jp.melsaza.newsreader.setting.press
import jp.melsaza.newsreader.setting.shownDialogs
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class AdDeleteRewardTest {
    @Test
    fun watchingTheRewardedAdRemovesAdsForADay() {
        val server = startServer()
        val activity = startApp()
        val banner = activity.findViewById<View>(R.id.ad_banner_layout)
        // The banner turns visible only after its load finishes, so this waits instead of checking
        // at once.
        waitUntil { banner.visibility == View.VISIBLE }
        var setting = openSettings(activity)
        assertEquals(activity.getString(R.string.setting_ad_delete_summary_expire),
            setting.findPreference<Preference>("AD_DELETE_PERIOD")!!.summary)
        // Returns from settings to the list before the toolbar is used.
        activity.onBackPressedDispatcher.onBackPressed()

        // The toolbar offers it once a rewarded ad is loaded.
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        waitUntil { toolbar.menu.findItem(R.id.menu_app_ad_block)?.isVisible == true }
        shadowOf(activity).clickMenuItem(R.id.menu_app_ad_block)
        val ask = activity.getString(R.string.reward_interstitial_dialog_message)
        // Exactly one dialog with this message must be showing before it is pressed.
        waitUntil { shownDialogs(ask).size == 1 }
        press(shownDialogs(ask).single(), WhichButton.POSITIVE)

        // The user watches the ad to its end and closes it.
        waitUntil { shownInterstitials().size == 1 }
        // Taken before the close, so it is a lower bound for the moment the reward is granted.
        val watched = System.currentTimeMillis()
        (shownInterstitials().single() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        val day = 24 * 60 * 60 * 1000L
        val period = PreferenceAccess.getAdDeletePeriod()
        // The period must be a day after the close: watched at T and checked at T+500 ms, it must
        // lie between T+86400000 and T+86400500.
        assertTrue(period >= watched + day && period <= System.currentTimeMillis() + day)
        val date = PreferenceAccess.getAdDeletePeriodDate()
        // The toast is the success text, a newline, then the period's date in parentheses.
        assertEquals(activity.getString(R.string.reward_interstitial_success) + "\n($date)", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, banner.visibility)

        setting = openSettings(activity)
        assertEquals(date, setting.findPreference<Preference>("AD_DELETE_PERIOD")!!.summary)
        server.stop()
    }
}
