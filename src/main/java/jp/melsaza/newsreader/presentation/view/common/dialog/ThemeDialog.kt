/*
 * Shows a single-choice list of system, light and dark themes. The chosen mode is stored through
 * PreferenceAccess and applied at once with AppCompatDelegate. The labels in list map to
 * night-mode constants. The list position of the stored mode picks the row that starts out
 * checked.
 */
package jp.melsaza.newsreader.presentation.view.common.dialog

import android.app.Activity
import androidx.appcompat.app.AppCompatDelegate
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThemeDialog(
    private val activity: Activity
) {

    /**
     * mapOf keeps insertion order, so list indices line up across keys and values.
     */
    val list = mapOf(
        activity.resources.getString(R.string.theme_system) to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
        activity.resources.getString(R.string.theme_light) to AppCompatDelegate.MODE_NIGHT_NO,
        activity.resources.getString(R.string.theme_dark) to AppCompatDelegate.MODE_NIGHT_YES,
    )

    /**
     * This must be called from a coroutine. It switches to Main for the dialog work and returns
     * the shown MaterialDialog.
     */
    suspend fun launchMenu() = withContext(Dispatchers.Main) {
        val alert = MaterialDialog(activity)
        alert.title(res = R.string.menu_theme)

        Qlog.d("theme value: ${PreferenceAccess.getTheme()}, select: ${
            list.values.indexOfFirst {
                it == PreferenceAccess.getTheme()
            }
        }")

        alert.listItemsSingleChoice(
            items = list.keys.toList(),
            initialSelection = list.values.indexOfFirst {
                // indexOfFirst gives -1 when the stored theme matches none of the three modes.
                it == PreferenceAccess.getTheme()
            }
        ) { dialog, _, text ->
            Qlog.d("theme: $text")

            // The lookup uses the label text, so a label that matched no key would give null, and
            // the save is then skipped.
            val value = list[text]
            if (value != null) {
                Qlog.d("chenge value: $value")
                PreferenceAccess.setTheme(value)
                AppCompatDelegate.setDefaultNightMode(value)
            }

            // The dialog closes on the first tap, whether or not a value was saved.
            dialog.dismiss()
        }

        alert.show()
        alert
    }
}
