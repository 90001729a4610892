package jp.melsaza.newsreader.setting

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
// Tall enough to lay out every preference.
@Config(qualifiers = "w400dp-h3000dp")
class SettingScreenTest {
    @Test
    fun settingsScreenStoresAPreferenceWhereItsReaderFindsIt() {
        val server = startServer()
        val activity = startApp()
        val setting = openSettings(activity)
        val screen = setting.preferenceScreen
        assertEquals(setting.getString(R.string.setting_user_name), screen.findPreference<Preference>("USER_NAME")!!.title)
        assertEquals(40, PreferenceAccess.getScrollVolumeList())

        // The user opens the list scroll amount, types a new one and confirms.
        settingRow(setting, setting.getString(R.string.setting_scroll_volume_list)).performClick()
        var dialog: AlertDialog? = null
        waitUntil {
            dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            dialog?.findViewById<EditText>(android.R.id.edit) != null
        }
        dialog!!.findViewById<EditText>(android.R.id.edit)!!.setText("120")
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !dialog!!.isShowing }

        val stored = PreferenceManager.getDefaultSharedPreferences(activity).all["SCROLL_VOLUME_LIST"]
        assertEquals("120", stored)
        assertEquals(120, PreferenceAccess.getScrollVolumeList())
        server.stop()
    }
}
