/*
 * Fills a RecyclerView row with an AdMob native ad that the list view model supplies for the row's
 * position. The constructor wires the layout's child views into the NativeAdView once. Each bind
 * then fetches the ad on the main thread and copies its headline, body, icon and advertiser into
 * those views. Last, it hands the ad to the NativeAdView.
 */
package jp.melsaza.newsreader.presentation.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel
import jp.melsaza.newsreader.presentation.viewmodel.list.ListFragmentViewModel
import jp.melsaza.newsreader.utils.Qlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdMobViewHolder(
    private val listFragmentViewModel: ListFragmentViewModel,
    itemView: View
) :
    RecyclerView.ViewHolder(itemView), ViewHolderInterface {

    /**
     * Looked up once per holder; every later bind reuses this view and the asset views registered
     * on it in init.
     */
    private val adView: NativeAdView = itemView.findViewById(R.id.ad_view)

    init {
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
    }

    /**
     * Each asset is shown only when the ad has a value for it. A null value hides the view with
     * INVISIBLE, which keeps its layout space, so a reused row does not keep text or an icon from
     * the previous ad.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        if (adView.iconView != null) {
            val icon = nativeAd.icon
            if (icon == null) {
                adView.iconView?.visibility = View.INVISIBLE
            } else {
                (adView.iconView as ImageView).setImageDrawable(icon.drawable)
                adView.iconView?.visibility = View.VISIBLE
            }
        }
        adView.headlineView?.let { headlineView ->
            if (nativeAd.headline == null) {
                headlineView.visibility = View.INVISIBLE
            } else {
                (adView.headlineView as TextView).text = nativeAd.headline
                headlineView.visibility = View.VISIBLE
            }

        }
        adView.advertiserView?.let { advertiserView ->
            if (nativeAd.advertiser == null) {
                advertiserView.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                advertiserView.visibility = View.VISIBLE
            }
        }
        adView.bodyView?.let { bodyView ->
            if (nativeAd.body == null) {
                bodyView.visibility = View.INVISIBLE
            } else {
                (adView.bodyView as TextView).text =
                    nativeAd.body
                bodyView.visibility = View.VISIBLE
            }
        }
        // Called after every asset view has its content, so the SDK ties this ad to the populated
        // views.
        adView.setNativeAd(nativeAd)
    }

    override suspend fun onBindViewHolder(model: RssInfoItemModel, position: Int) {
        withContext(Dispatchers.Main) {
            // A null result skips population, so the row keeps whatever a previous bind showed.
            listFragmentViewModel.admobNativeAd(position)?.let {
                populateNativeAdView(it, adView)
            }
        }
    }

    override fun onViewRecycled() {
        Qlog.d("onViewRecycled")
    }

}
