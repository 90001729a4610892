package jp.melsaza.newsreader.setting

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import jp.melsaza.newsreader.presentation.view.setting.SettingFragment
import jp.melsaza.newsreader.waitUntil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Opens the settings from the list toolbar, as a user does, and returns the screen once shown. */
fun openSettings(activity: RssListActivity): SettingFragment {
    waitUntil { activity.findViewById<View>(R.id.pager) != null }
    shadowOf(activity).clickMenuItem(R.id.menu_setting)
    var setting: SettingFragment? = null
    waitUntil {
        setting = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<SettingFragment>().firstOrNull { it.view != null }
        setting != null
    }
    return setting!!
}

/** The row of the settings list that shows the preference titled [title]. */
fun settingRow(setting: SettingFragment, title: CharSequence): View {
    val list = setting.listView
    var row: View? = null
    waitUntil {
        row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { title in texts(it) }
        row != null
    }
    return row!!
}

/** Every text shown inside [view]. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The shown dialogs (still on screen) whose texts include [text]. */
fun shownDialogs(text: String): List<Dialog> =
    ShadowDialog.getShownDialogs().filter { it.isShowing && texts(it.window!!.decorView).any { t -> text in t } }

/** Presses a button of a MaterialDialog. */
fun press(dialog: Dialog, which: WhichButton) {
    (dialog as MaterialDialog).getActionButton(which).performClick()
}
