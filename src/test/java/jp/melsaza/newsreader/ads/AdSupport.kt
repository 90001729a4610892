package jp.melsaza.newsreader.ads

import android.app.Dialog
import androidx.viewpager2.widget.ViewPager2
import jp.melsaza.itreader.R
import jp.melsaza.matomereader.databinding.ItemListBinding
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import jp.melsaza.newsreader.presentation.view.detail.DetailFragment
import jp.melsaza.newsreader.setting.texts
import jp.melsaza.newsreader.waitUntil
import org.robolectric.shadows.ShadowDialog

/** Taps the row and returns the article pager once the detail screen shows it. */
fun openArticle(activity: RssListActivity, row: ItemListBinding): ViewPager2 {
    row.root.performClick()
    var pager: ViewPager2? = null
    waitUntil {
        pager = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<DetailFragment>().firstOrNull()
            ?.view?.findViewById(R.id.detail_pager)
        pager?.adapter != null && pager!!.adapter!!.itemCount > 0
    }
    return pager!!
}

/** The interstitial stand-ins' dialogs (a plain "AD") now on screen. */
fun shownInterstitials(): List<Dialog> =
    ShadowDialog.getShownDialogs().filter { it.isShowing && "AD" in texts(it.window!!.decorView) }
