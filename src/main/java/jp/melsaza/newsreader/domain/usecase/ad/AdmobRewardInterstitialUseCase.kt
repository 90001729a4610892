/*
 * Loads and shows an AdMob rewarded interstitial whose reward pushes forward a stored ad-removal
 * deadline. loadAd clears the view model's ad and icon flag, then requests a new ad. On success it
 * stores the ad, shows the icon and posts rewardedInterstitialLoaded, except during the startup
 * load once the deadline has already passed. show attaches a dismiss callback and a reward
 * listener to the stored ad, and both end by calling loadAd again, so each shown ad is replaced.
 * The ActivityViewModel is the shared state: it holds the loaded ad, and its LiveData fields carry
 * the icon flag, the load signal and the new expiry date.
 */
package jp.melsaza.newsreader.domain.usecase.ad

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import java.util.Calendar
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.presentation.viewmodel.commoon.ActivityViewModel
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AdMob リワードインタースティシャル
 */
class AdmobRewardInterstitialUseCase {

    /**
     * Runs on the main thread, and the suspend call returns as soon as the request is issued; the
     * outcome arrives later through the load callback. startup is true only for the automatic
     * load, and it decides whether the loaded ad is announced below.
     */
    suspend fun loadAd(activity: Activity, model: ActivityViewModel, startup: Boolean = false): Unit = withContext(
            Dispatchers.Main) {
        Qlog.d("loadAd: $startup")

        // Clearing the ad and hiding the icon first keeps a stale ad from being shown while the
        // new request is in flight.
        model.rewardedInterstitialIcon.postValue(false)
        model.rewardedInterstitialAd = null


        val adRequest = AdRequest.Builder().build()
        RewardedInterstitialAd.load(activity,
                                    ConfigData.admobRewardInterstitialId,
                                    adRequest,
                                    object : RewardedInterstitialAdLoadCallback() {
                                        override fun onAdFailedToLoad(adError: LoadAdError) {
                                            super.onAdFailedToLoad(adError)
                                            Qlog.e("onAdFailedToLoad: ${adError.code}")

                                            model.rewardedInterstitialAd = null
                                        }

                                        override fun onAdLoaded(rewardedAd: RewardedInterstitialAd) {
                                            super.onAdLoaded(rewardedAd)
                                            Qlog.d("onAdLoaded")

                                            model.rewardedInterstitialAd = rewardedAd
                                            model.rewardedInterstitialIcon.postValue(true)

                                            // 期限切れ かつ 自動表示時
                                            if (System.currentTimeMillis() > PreferenceAccess.getAdDeletePeriod() && startup) {
                                                Qlog.d("rewardInterstitial show skip")
                                                return
                                            }

                                            // 表示する
                                            model.rewardedInterstitialLoaded.postValue(Unit)
                                        }
                                    })
    }

    /**
     * Does nothing when no ad is loaded, because every step sits inside the safe call on
     * rewardedInterstitialAd.
     */
    suspend fun show(activity: Activity, model: ActivityViewModel): Unit = withContext(Dispatchers.Main) {

        Qlog.d("rewardedInterstitialAd has been initialized")

        model.rewardedInterstitialAd?.apply {
            fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    model.viewModelScope.launch(Dispatchers.Default) {
                        Qlog.d("onAdDismissedFullScreenContent")
                        loadAd(activity, model)
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    Qlog.d("onAdShowedFullScreenContent")
                }
            }

            show(activity) { rewardItem ->
                model.viewModelScope.launch(Dispatchers.Default) {
                    Qlog.d("OnUserEarnedRewardListener: ${rewardItem.type}, ${rewardItem.amount}")

                    // The deadline grows by one calendar day from the later of the stored deadline
                    // and now. A deadline two hours ahead becomes now plus two hours plus a day,
                    // and a deadline already passed becomes now plus a day.
                    var periodTime: Long = PreferenceAccess.getAdDeletePeriod()
                    Qlog.d("periodTime : $periodTime")
                    val c = Calendar.getInstance()
                    if (periodTime < System.currentTimeMillis()) {
                        periodTime = System.currentTimeMillis()
                    }
                    c.timeInMillis = periodTime

                    // 1日後
                    c.add(Calendar.DATE, 1)
                    PreferenceAccess.setAdDeletePeriod(c.timeInMillis)

                    model.rewardExpiration.postValue(PreferenceAccess.getAdDeletePeriodDate())

                    loadAd(activity, model)
                }
            }
        }
    }
}
