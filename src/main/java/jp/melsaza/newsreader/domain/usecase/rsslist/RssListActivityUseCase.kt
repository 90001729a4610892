/*
 * Runs startup checks and ad setup for the RSS list screen, with each suspend function switching
 * to Dispatchers.Default before touching PreferenceAccess. Version and UUID checks compare stored
 * preferences and write new values, so each reports true only on the call that first sees the
 * change. Banner and reward interstitial loading use the activity and viewModel given to the
 * constructor.
 */
package jp.melsaza.newsreader.domain.usecase.rsslist

import android.app.Activity
import android.widget.LinearLayout

import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.domain.usecase.ad.AdNetworkFactory
import jp.melsaza.newsreader.domain.usecase.ad.AdmobRewardInterstitialUseCase
import jp.melsaza.newsreader.domain.usecase.ad.IAdBannerOperation
import jp.melsaza.newsreader.presentation.viewmodel.commoon.ActivityViewModel
import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.newsreader.utils.Util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RssListActivityUseCase(private val activity: Activity, private val viewModel: ActivityViewModel) {
    suspend fun appRate() {
        withContext(Dispatchers.Default) {

        }
    }

    suspend fun hasVersionChange() = withContext(Dispatchers.Default) {
        Qlog.d("version code : " + Util.getVersionCode())
        var hasVersionChange = false
        // The first start stores the current version (a stored 0 gives false). E.g. stored 5,
        // current 6: returns true and stores 6, so the next call returns false.
        if (PreferenceAccess.getSaveVersion() == 0) PreferenceAccess.setSaveVersion(Util.getVersionCode())
        if (Util.getVersionCode() > PreferenceAccess.getSaveVersion() &&
            PreferenceAccess.getSaveVersion() != 0) {
            Qlog.d("version change")
            hasVersionChange = true
            PreferenceAccess.setSaveVersion(Util.getVersionCode())
        }
        hasVersionChange
    }

    /**
     * Requests a reward interstitial load for the startup screen and returns nothing, so callers
     * get no sign of whether an ad was loaded.
     */
    suspend fun startupOpenAds() {
        withContext(Dispatchers.Default) {
            //広告読み込み要求
            val ariuc = AdmobRewardInterstitialUseCase()
            ariuc.loadAd(activity, viewModel, true)
        }
    }

    /**
     * Gives false without creating a banner while the current time in milliseconds is at or before
     * the stored ad delete period. Otherwise it builds the banner on Default but loads it on Main,
     * since load fills the given layout, then gives true.
     */
    suspend fun setAdView(layout: LinearLayout) = withContext(Dispatchers.Default) {
        if (System.currentTimeMillis() <= PreferenceAccess.getAdDeletePeriod()) {
            Qlog.d("invisible banner")
            false
        } else {
            Qlog.d("show banner")
            val operation: IAdBannerOperation = AdNetworkFactory().createBanner(activity)
            withContext(Dispatchers.Main) {
                operation.load(layout)
                true
            }
        }
    }

    /**
     * Gives true only on the call that stores a new UUID, when isUUID reports none yet; every
     * later call gives false.
     */
    suspend fun existsUUID(): Boolean = withContext(Dispatchers.Default) {
        Qlog.d("existsUUID")
        var uidResult = false
        if (!PreferenceAccess.isUUID()) {
            PreferenceAccess.setUUID()
            uidResult = true
        }
        uidResult
    }
}
