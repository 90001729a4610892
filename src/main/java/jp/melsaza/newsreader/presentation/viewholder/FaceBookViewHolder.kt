/*
 * Starts loading a new Facebook native banner ad each time a row is bound, then builds the row's
 * ad layout once the ad arrives. Binding only issues the request on the main thread. All view work
 * happens later in the listener's onAdLoaded, which inflates the inner layout into the row's
 * NativeAdLayout, fills in text and the ad-options view, and registers the clickable views with
 * the ad. Errors, clicks, impressions and media downloads are only logged, so a failed load leaves
 * the row as it was.
 */
package jp.melsaza.newsreader.presentation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FaceBookViewHolder(private val activity: AppCompatActivity, private val rootView: View) :
    RecyclerView.ViewHolder(rootView), ViewHolderInterface {

    override suspend fun onBindViewHolder(model: RssInfoItemModel, position: Int) {
        withContext(Dispatchers.Main) {
            // A new ad object is made on every bind, keyed by the configured placement id. The
            // listener below captures this local instance, so each callback is compared against
            // its own request.
            val nativeBannerAd = NativeBannerAd(activity, ConfigData.facebookNativeId)
            val nativeAdLayout: NativeAdLayout =
                rootView.findViewById(R.id.native_banner_ad_container)
            nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                    .withAdListener(object : NativeAdListener {
                        override fun onMediaDownloaded(ad: Ad?) {
                            Qlog.d("facebook onMediaDownloaded")
                        }

                        override fun onError(ad: Ad?, adError: AdError?) {
                            if (adError != null) {
                                Qlog.d("facebook onError: ${adError.errorCode}, ${adError.errorMessage}")
                            }
                        }

                        override fun onAdLoaded(ad: Ad?) {
                            Qlog.d("facebook onAdLoaded")
                            // Drops a callback that reports some other ad object, so only the ad
                            // this bind requested can fill the row.
                            if (nativeBannerAd != ad) {
                                return
                            }

                            Qlog.d("facebook nativeBannerAd == ad")

                            // Clears any earlier view registration on this ad before
                            // registerViewForInteraction runs again at the end of this callback.
                            nativeBannerAd.unregisterView()

                            // Setting up views
                            val adView: LinearLayout =
                                LayoutInflater.from(activity)
                                    .inflate(R.layout.item_facebook_inner, nativeAdLayout, false) as LinearLayout
                            // The view is inflated with attachToRoot false, so it is added here
                            // explicitly, in place of an earlier bind's.
                            nativeAdLayout.removeAllViews()
                            nativeAdLayout.addView(adView)
                            // This lookup and the ones below run after the inflated layout is
                            // attached, so ids it contains can be found from rootView.
                            val adChoicesContainer =
                                rootView.findViewById<RelativeLayout>(R.id.ad_choices_container)
                            val adOptionsView = AdOptionsView(activity, nativeBannerAd, nativeAdLayout)
                            // Emptied first so repeated loads in a reused row leave exactly one
                            // options view, inserted at index 0.
                            adChoicesContainer.removeAllViews()
                            adChoicesContainer.addView(adOptionsView, 0)

                            val nativeAdTitle: TextView =
                                rootView.findViewById(R.id.native_ad_title)
                            val nativeAdSocialContext: TextView =
                                rootView.findViewById(R.id.native_ad_social_context)
                            val sponsoredLabel: TextView =
                                rootView.findViewById(R.id.native_ad_sponsored_label)
                            val nativeAdIconView: MediaView = rootView.findViewById(R.id.native_icon_view)
                            val nativeAdCallToAction: Button =
                                rootView.findViewById(R.id.native_ad_call_to_action)

                            // Set the Text.
                            nativeAdCallToAction.text = nativeBannerAd.adCallToAction
                            // INVISIBLE rather than GONE keeps the button's space, so the row's
                            // layout does not shift when an ad has no call to action.
                            nativeAdCallToAction.visibility =
                                if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                            nativeAdCallToAction.isClickable = true
                            nativeAdCallToAction.setOnClickListener {
                                Qlog.d("facebook nativeAdCallToAction click")
                            }
                            // The title view shows the advertiser name, not an ad headline.
                            nativeAdTitle.text = nativeBannerAd.advertiserName
                            nativeAdSocialContext.text = nativeBannerAd.adSocialContext
                            sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

                            // You can use the following to specify the clickable areas.
                            val clickables: MutableList<View> = ArrayList()
                            // Only the title and the call-to-action button are passed as
                            // clickable; the icon goes in as the MediaView argument and the layout
                            // as the ad's view.
                            clickables.add(nativeAdTitle)
                            clickables.add(nativeAdCallToAction)
                            nativeBannerAd.registerViewForInteraction(
                                nativeAdLayout,
                                nativeAdIconView,
                                clickables
                            )
                        }

                        override fun onAdClicked(ad: Ad?) {
                            Qlog.d("facebook onAdClicked")
                        }

                        override fun onLoggingImpression(ad: Ad?) {
                            Qlog.d("facebook onLoggingImpression")
                        }
                    }).build()
            )
        }
    }

    override fun onViewRecycled() {

    }
}
