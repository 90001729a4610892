/*
 * Restarts the list screen repeatedly and checks which dialogs each start-up shows, with the
 * launch count kept in settings. The first start asks for a user name, and starts two to five show
 * nothing. The sixth start shows the rate dialog. Raising the installed version code resets the
 * count and shows the change log once.
 */
package jp.melsaza.newsreader.listactions

import android.os.Looper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartDialogsTest {
    /**
     * The running screen; each start tears down the previous one, so only one list screen is alive
     * at a time.
     */
    private var screen: ActivityController<RssListActivity>? = null

    /** Installs the app at [version]. */
    private fun install(version: Long) {
        val app = CommonData.instance
        // Sets the version code that the package manager reports for this app's own package.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = version
    }

    /** Starts the list screen anew; returns the titles of the dialogs that its start-up checks show. */
    private fun start(launches: Int): List<String> {
        // Dialogs shown earlier stay in Robolectric's list, so only those after this count belong
        // to this start.
        val before = ShadowDialog.getShownDialogs().size
        screen?.pause()?.stop()?.destroy()
        screen = Robolectric.buildActivity(RssListActivity::class.java).setup()
        // The launch count is the last check's.
        waitUntil { settings().getInt("NUMBER_OF_LAUNCHES", 0) == launches }
        // Runs whatever the checks posted to the main looper, so their dialogs are shown before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getShownDialogs().drop(before).filterIsInstance<MaterialDialog>().map { it.titleText() }
    }

    @Test
    fun startDialogsAskTheNameRateAtTheSixthStartAndShowTheChangeLogOnceAfterAnUpdate() {
        val server = startServer()
        val app = CommonData.instance
        val nameTitle = "コメントのユーザ名設定"
        val rateTitle = app.getString(R.string.rate_first_title)
        val changeLog = app.getString(R.string.change_log_title)
        install(3)

        val first = start(1)
        assertTrue(nameTitle in first)
        assertFalse(changeLog in first)
        val name = dialog { it.titleText() == nameTitle }
        name.getInputField().setText("港の読者")
        name.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("港の読者", PreferenceAccess.getUserName())

        for (launch in 2..5) assertEquals(emptyList<String>(), start(launch))
        // Only the rate dialog is required at the sixth start; other titles in the result are not
        // checked.
        start(6)
        dialog { it.titleText() == rateTitle }

        install(4)
        // The update clears the launch count, and this start counts as the first.
        assertEquals(listOf(changeLog), start(1))
        assertEquals(emptyList<String>(), start(2))
        server.stop()
    }
}
