/*
 * Holds state shared by the list screens: LiveData channels for the title, warnings, scroll
 * amount, search clearing, refresh and cache events, plus the current search keyword and a pool of
 * native ads. When the view model is created, a coroutine on Dispatchers.IO asks AdLoader for up
 * to 5 native ads with the Facebook native-banner option, then starts the web archive use case and
 * sends its shortage requests. The queue methods hand off to that use case on Dispatchers.IO.
 * onCleared destroys every ad still held in the pool.
 */
package jp.melsaza.newsreader.presentation.viewmodel.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.ads.mediation.facebook.FacebookExtras
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import jp.melsaza.newsreader.domain.usecase.application.WebArchiveUseCase
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ListFragmentViewModel
 * 共通項目管理
 */
class ListFragmentViewModel(application: Application) : AndroidViewModel(application) {

    //一覧のタイトル文言のLiveData
    val titleNotification: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * Carries warning text for the screen to show, kept apart from the title.
     */
    val warningNotification: MutableLiveData<String> by lazy { MutableLiveData() }

    //listFragmentの一覧スクロール量
    val scrollVolume: MutableLiveData<Int> by lazy { MutableLiveData() }

    //サーチクリア命令のLiveData
    val searchClear: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    //リフレッシュ通知
    val refresh: MutableLiveData<String> by lazy { MutableLiveData() }

    //キャッシュ通知
    val cacheNotification: MutableLiveData<Pair<String, Int>> by lazy { MutableLiveData() }

    //ユーザーが入力した抽出キーワード
    private var searchText: String = ""
    fun getSearchText(): String = searchText

    //AdView ListData
    internal val admobNativeAdList = mutableListOf<NativeAd>()
    /**
     * Lets many rows share a few ads by wrapping the sequence with modulo: with 3 ads, sequence 7
     * gives index 1. Returns null until the first ad arrives, so callers must handle a row with no
     * ad.
     */
    fun admobNativeAd(sequence:Int):NativeAd?{
        return if(admobNativeAdList.size==0) {
            Qlog.d("admob native loading")
            null
        } else {
            Qlog.d("index : ${sequence}, ${sequence % admobNativeAdList.size}")
            admobNativeAdList[sequence % admobNativeAdList.size]
        }
    }

    //init内のコルーチンから参照するため先に初期化する
    private val webArchiveUseCase = WebArchiveUseCase(this)

    init {
        Qlog.d("ListFragmentViewModel")

        // Ads come in one by one through the forNativeAd callback, so the list grows after loadAds
        // returns. The archive calls run only after the ad request has been sent.
        viewModelScope.launch(Dispatchers.IO) {
            //AdMobの広告を退避
            AdLoader.Builder(application, ConfigData.admobNativeId).apply {
                //ネイティブ広告取得
                forNativeAd { ad ->
                    admobNativeAdList.add(ad)
                }
            }.build().apply {
                //FacebookAdapterのオプション設定
                FacebookExtras()
                    //ネイティブバナー有効化
                    .setNativeBanner(true)
                    .build()
                    .let { bundle ->
                        //呼び出し
                        this.loadAds(
                            AdRequest.Builder()
                                .addNetworkExtrasBundle(FacebookAdapter::class.java, bundle)
                                .build(),
                            5
                        )
                    }
            }

            //アーカイブ依頼処理を開始
            webArchiveUseCase.start()
            //WebArchive依頼を送る
            webArchiveUseCase.executeShortage()
        }
    }

    /** サーチ文字列のセット */
    fun searchText(searchText: String, refreshList: Boolean) {
        Qlog.d("searchText: ${refresh}, $refreshList")
        this.searchText = searchText
        // Only a true flag posts a refresh. The keyword is still stored when it is false. Using
        // value means this must be called on the main thread.
        if (refreshList)
            refresh.value = "ListFragmentViewModel:searchText"
    }

    //#########################################
    // WebArchive依頼処理用、リクエストキュー描画連携用記述
    //#########################################

    suspend fun clearWebArchiveQueue() = withContext(Dispatchers.IO) { webArchiveUseCase.clearWebArchiveQueue() }

    /**
     * キュー管理用のSetから指定アイテムを削除
     */
    suspend fun removeWebArchiveQueue(hashUrl: String): Boolean =
        withContext(Dispatchers.IO) {
            // Returns the use case's result, which says whether the hash was removed from the
            // queue set.
            webArchiveUseCase.removeWebArchiveQueue(hashUrl)
        }

    /**
     * 自動取得用キュー管理Setに足し込み
     */
    suspend fun setAutoWebArchiveQueue(hashUrl: String) = withContext(Dispatchers.IO) { webArchiveUseCase.setAutoWebArchiveQueue(hashUrl) }

    /**
     * 手動数取得用キュー管理Setに足し込み
     */
    suspend fun setManualWebArchiveQueue(hashUrl: String) =  withContext(Dispatchers.IO){ webArchiveUseCase.setManualWebArchiveQueue(hashUrl) }

    //#########################################
    // メモリ解放時処理記述
    //#########################################
    override fun onCleared() {
        super.onCleared()
        Qlog.d("onCleared")
        // Each ad is destroyed once when the view model goes away, which frees the resources it
        // holds.
        for(ad:NativeAd? in admobNativeAdList) {
            if (ad == null) continue
            ad.destroy()
        }
    }
}
