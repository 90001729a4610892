/*
 * Checks four toolbar menu items against what they should produce. Rate sends the typed comment to
 * the test server. About starts the open-source licences activity. Blog starts a view intent for
 * its page. Setting navigates to the settings destination and shows SettingFragment. Each test
 * starts its own server and app and stops the server at the end.
 */
package jp.melsaza.newsreader.listactions

import android.content.Intent
import android.net.Uri
import androidx.navigation.Navigation
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.view.setting.SettingFragment
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolbarTest {
    /**
     * Each read takes the next started intent off Robolectric's queue, so it gives null until the
     * menu action has started one.
     */
    private val started get() = shadowOf(CommonData.instance).nextStartedActivity

    @Test
    fun rateSendsTheWrittenFeedback() {
        val server = startServer()
        val activity = startApp()
        shadowOf(activity).clickMenuItem(R.id.menu_rate)
        val rate = dialog { it.titleText() == activity.getString(R.string.rate_request_title) }
        rate.getInputField().setText("文字の大きさを選べるようにしてほしい")
        rate.getActionButton(WhichButton.POSITIVE).performClick()
        waitUntil { server.rates().isNotEmpty() }
        // The comment is matched as a JSON field in the single recorded request, so exactly one
        // rate must have been sent.
        assertTrue(server.rates().single().contains("\"comment\":\"文字の大きさを選べるようにしてほしい\""))
        server.stop()
    }

    @Test
    fun aboutOpensTheLicences() {
        val server = startServer()
        val activity = startApp()
        shadowOf(activity).clickMenuItem(R.id.menu_about)
        var intent: Intent? = null
        // The intent is stored inside the wait, because reading started a second time would take
        // the following intent instead.
        waitUntil { intent = started; intent != null }
        assertEquals(OssLicensesMenuActivity::class.java.name, intent!!.component!!.className)
        server.stop()
    }

    @Test
    fun blogOpensItsPage() {
        val server = startServer()
        val activity = startApp()
        shadowOf(activity).clickMenuItem(R.id.menu_blog)
        var intent: Intent? = null
        waitUntil { intent = started; intent != null }
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals(Uri.parse("https://news-blog.example/"), intent!!.data)
        server.stop()
    }

    @Test
    fun settingsOpensTheSettingsScreen() {
        val server = startServer()
        val activity = startApp()
        shadowOf(activity).clickMenuItem(R.id.menu_setting)
        val navigation = Navigation.findNavController(activity, R.id.nav_host_fragment)
        // Navigation and the fragment's view creation happen as separate steps, so the test waits
        // for each in turn.
        waitUntil { navigation.currentDestination?.id == R.id.setting_fragment }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The fragment lives in the nav host's child manager, and a non-null view means it was
        // created, not merely added.
        waitUntil { host.childFragmentManager.fragments.any { it is SettingFragment && it.view != null } }
        server.stop()
    }
}
