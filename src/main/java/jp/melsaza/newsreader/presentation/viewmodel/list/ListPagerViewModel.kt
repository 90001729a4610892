/*
 * Holds state shared by a pager screen and the lists under it: a connection flag and two string
 * LiveData channels for cache and click requests. Creation and clearing only write log lines.
 */
package jp.melsaza.newsreader.presentation.viewmodel.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.melsaza.newsreader.utils.Qlog

/**
 * ListPagerFragment及び配下のListFragmentで共通的に扱う事項を定義
 */

class ListPagerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * A plain field that starts as false. Unlike the LiveData fields, it tells no observer when it
     * changes.
     */
    var isConnected : Boolean = false

    //Pagerへの更新通知
    val cacheRequest: MutableLiveData<String> by lazy { MutableLiveData() }

    //Pagerへのクリック通知
    val clickRequest: MutableLiveData<String> by lazy { MutableLiveData() }

    init {
        Qlog.d("init")
    }

    override fun onCleared() {
        super.onCleared()
        Qlog.d("onCleared")
    }
}
