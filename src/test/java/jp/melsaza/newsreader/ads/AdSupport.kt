package jp.melsaza.newsreader.ads

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import androidx.viewpager2.widget.ViewPager2
import jp.melsaza.matomereader.databinding.ItemListBinding
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import jp.melsaza.newsreader.detail.detail
import jp.melsaza.newsreader.detail.pager
import jp.melsaza.newsreader.setting.texts
import jp.melsaza.newsreader.waitUntil
import org.robolectric.shadows.ShadowDialog

/** Taps the row and returns the article pager once the detail screen shows it. */
fun openArticle(activity: RssListActivity, row: ItemListBinding): ViewPager2 {
    row.root.performClick()
    val pager = pager(detail(activity))
    waitUntil { (pager.adapter?.itemCount ?: 0) > 0 }
    return pager
}

/** The interstitial stand-ins' dialogs (a plain "AD") now on screen. */
fun shownInterstitials(): List<Dialog> =
    ShadowDialog.getShownDialogs().filter { it.isShowing && "AD" in texts(it.window!!.decorView) }

/** Moves to the next article [times] times; returns the changes after which an interstitial showed (closed at once). */
fun changePages(activity: RssListActivity, pager: ViewPager2, times: Int): List<Int> {
    val detail = detail(activity)
    // The page shown first counts as a change too (the counter starts at 3).
    val counted = 4
    waitUntil { detail.adsCount == counted }
    val shownAt = mutableListOf<Int>()
    for (change in 1..times) {
        pager.setCurrentItem(pager.currentItem + 1, false)
        // Its counter has passed this change; one more turn of the main loop shows any ad.
        waitUntil { detail.adsCount == counted + change }
        waitUntil { true }
        val ads = shownInterstitials()
        if (ads.isNotEmpty()) {
            shownAt.add(change)
            (ads.single() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { shownInterstitials().isEmpty() }
        }
    }
    return shownAt
}
