package jp.melsaza.newsreader.presentation.viewmodel.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 設定画面の状態 (scoped to the hosting activity)
 */
class SettingActivityViewModel : ViewModel()
{
    /** ログイン状態 */
    val authState = MutableLiveData<Boolean>()
    /** ログイン/ログアウト要求 (true で要求) */
    val signInRequest = MutableLiveData<Boolean>()
    /** 広告削除の状態 0:無効 1:リワード広告あり 2:期間延長 */
    val adRewardVideoState = MutableLiveData<Int>()
}
