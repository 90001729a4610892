package jp.melsaza.newsreader.listactions

import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.waitUntil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import com.afollestad.materialdialogs.R as MR

/** Waits for a showing dialog of material-dialogs that [match] accepts, the newest first. */
fun dialog(match: (MaterialDialog) -> Boolean = { true }): MaterialDialog {
    var found: MaterialDialog? = null
    waitUntil {
        found = ShadowDialog.getShownDialogs().reversed().filterIsInstance<MaterialDialog>()
            .firstOrNull { it.isShowing && match(it) }
        found != null
    }
    return found!!
}

fun MaterialDialog.titleText(): String = view.findViewById<TextView>(MR.id.md_text_title).text.toString()

/** The texts of the dialog's list rows, as laid out (none when the dialog has no list). */
fun MaterialDialog.items(): List<String> {
    val list: RecyclerView = view.contentLayout.recyclerView ?: return emptyList()
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(MR.id.md_title).text.toString() }
}

/** Taps the list row that shows [text]. */
fun MaterialDialog.tap(text: String) {
    val list: RecyclerView = getRecyclerView()
    (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(MR.id.md_title).text.toString() == text }.performClick()
}

/** The network the device is on: a ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE), or null for none. */
fun network(type: Int?) {
    val manager = CommonData.instance.getSystemService(ConnectivityManager::class.java)
    shadowOf(manager).setActiveNetworkInfo(type?.let {
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED)
    })
}

/** The app's settings, as the settings screen stores them. */
fun settings(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(CommonData.instance)

/** The web archive that the offline cache keeps for an article's url hash. */
fun archive(hash: String): File = File(CommonData.instance.cacheDir, "simple-cache/$hash.mht")

/** The colour at the middle of an icon: tells the app's icons apart (each is one plain shape). */
fun colorOf(icon: Drawable?): Int? = (icon as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }

fun colorOf(resId: Int): Int? = colorOf(ContextCompat.getDrawable(CommonData.instance, resId))
