/*
 * Holds activity-wide UI state as LiveData so several screens can observe it: night mode, toolbar
 * visibility, rewarded-interstitial load, show and icon signals, an interstitial show signal and a
 * reward expiration text. Each LiveData is created lazily on first access. The ad instance itself
 * is a plain nullable field.
 */
package jp.melsaza.newsreader.presentation.viewmodel.commoon

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

import jp.melsaza.newsreader.utils.Qlog

/**
 * 共通viewmodel
 */
class ActivityViewModel(application: Application) : AndroidViewModel(application) {
    // nightmode setting
    val nightMode: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    // roller controller
    val showToolbar: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    // instance
    var rewardedInterstitialAd: RewardedInterstitialAd? = null

    // load reward
    val rewardedInterstitialLoaded: MutableLiveData<Unit> by lazy {
        // Unit carries no data, so setting it only notifies observers; LiveData replays the last
        // value to a newly attached observer.
        MutableLiveData<Unit>()
    }

    // show reward
    val rewardedInterstitialShow: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }
    // load reward icon
    val rewardedInterstitialIcon: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    // show interstitial
    val interstitialShow: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }


    val rewardExpiration: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    init {
        Qlog.d("ActivityViewModel init")
    }

    override fun onCleared() {
        super.onCleared()
        Qlog.d("onCleared")
    }
}
