package jp.melsaza.newsreader.setting

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.gms.auth.api.signin.LocalSignInActivity
import jp.melsaza.itreader.R
import jp.melsaza.matomereader.databinding.ItemListBinding
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import jp.melsaza.newsreader.presentation.view.setting.SettingFragment
import jp.melsaza.newsreader.waitUntil
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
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

/** Google Sign-In's screen, as the stand-in runs it: its result goes back to the app. */
fun signInWithTheLocalAccount(activity: RssListActivity) {
    var started: ShadowActivity.IntentForResult? = null
    waitUntil {
        started = shadowOf(activity).nextStartedActivityForResult
        started != null
    }
    assertEquals(LocalSignInActivity::class.java.name, started!!.intent.component!!.className)
    val signIn = Robolectric.buildActivity(LocalSignInActivity::class.java, started!!.intent).create().get()
    shadowOf(activity).receiveResult(started!!.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
}

/** Long-presses an article row and picks [choice] (add or remove the favourite) from its menu. */
fun longTapChoice(row: ItemListBinding, choice: String) {
    row.root.performLongClick()
    var dialog: Dialog? = null
    waitUntil {
        dialog = shownDialogs(choice).firstOrNull()
        dialog != null
    }
    val list = (dialog as MaterialDialog).getRecyclerView()
    (0 until list.childCount).map { list.getChildAt(it) }.first { choice in texts(it) }.performClick()
}

/** Posts a favourite to the stand-in as another device of that user would. */
fun postFavorite(baseUrl: String, uid: String, url: String, title: String) {
    val body = """{"uid":"$uid","url":"$url","url_hash":"${newsserver.NewsServer.hash(url)}","caller_url":"",""" +
        """"title":"$title","phonetic_title":"","company":"テスト通信","date":"2026-12-16 09:00:00","acquire":"","titleimg_url":""}"""
    val connection = java.net.URL("$baseUrl/favorite/add").openConnection() as java.net.HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
    connection.outputStream.use { it.write(body.toByteArray()) }
    assertEquals(200, connection.responseCode)
}
