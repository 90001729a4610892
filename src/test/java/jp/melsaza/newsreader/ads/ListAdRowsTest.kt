/*
 * Checks the article list's ad rows in Robolectric. With the first 30 rows all laid out, positions
 * 8, 17 and 26 must each hold a filled ad of one of three holder kinds, and every other position
 * must hold an article row. It then binds one Facebook holder twice at once and checks that its
 * container ends up with a single ad view.
 */
package jp.melsaza.newsreader.ads

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import jp.melsaza.itreader.R
import jp.melsaza.matomereader.databinding.ItemPrivateBinding
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel
import jp.melsaza.newsreader.presentation.viewholder.AdMobViewHolder
import jp.melsaza.newsreader.presentation.viewholder.FaceBookViewHolder
import jp.melsaza.newsreader.presentation.viewholder.PrivateViewHolder
import jp.melsaza.newsreader.presentation.viewholder.RssInfoItemViewHolder
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Tall enough to lay out the whole first page.
@Config(qualifiers = "w400dp-h6000dp")
class ListAdRowsTest {
    @Test
    fun everyNinthRowIsAFilledAdOfOneOfTheThreeKinds() {
        val server = startServer()
        val activity = startApp()
        val list = openTab(activity, 2)
        // Both counts must reach 30, so every adapter row has a bound view and
        // findViewHolderForAdapterPosition can find each one.
        waitUntil { list.adapter!!.itemCount == 30 && list.childCount == 30 }
        // Zero-based 8, 17 and 26 are the 9th, 18th and 27th rows, nine apart.
        val ads = listOf(8, 17, 26)
        // Each ad row shows its ad once loaded, whichever kind the list picked for it.
        waitUntil {
            // The Facebook title is looked up with ?. because that view may be absent before its
            // ad fills. The private row runs its pending bindings first, so its title text is
            // current when read.
            ads.all { position ->
                when (val holder = list.findViewHolderForAdapterPosition(position)) {
                    is AdMobViewHolder -> holder.itemView.findViewById<TextView>(R.id.ad_headline).text == "Ad"
                    is FaceBookViewHolder -> holder.itemView.findViewById<TextView>(R.id.native_ad_title)?.text == "Ad"
                    is PrivateViewHolder -> DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
                        .let { it as ItemPrivateBinding }.also { it.executePendingBindings() }.itemTitle.text.isNotEmpty()
                    else -> false
                }
            }
        }
        // The remaining 27 positions must all be article rows.
        assertTrue((0 until 30).filter { it !in ads }
            .all { list.findViewHolderForAdapterPosition(it) is RssInfoItemViewHolder })

        // A Facebook row bound again shows its new ad in place of the earlier one.
        val holder = FaceBookViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_facebook, list, false))
        // Both binds for position 8 are started together, so the second may land while the first
        // is still filling the container.
        repeat(2) { activity.lifecycleScope.launch { holder.onBindViewHolder(RssInfoItemModel(stateRead = ""), 8) } }
        val container = holder.itemView.findViewById<ViewGroup>(R.id.native_banner_ad_container)
        waitUntil { container.childCount > 0 }
        // Running the main looper's queued work lets the second bind finish before the child count
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // A count of 2 here would mean the container kept both ads.
        assertEquals(1, container.childCount)
        server.stop()
    }
}
