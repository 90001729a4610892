/*
 * Holds the state of a WebView-based detail screen as public MutableLiveData fields, each created
 * lazily on first access, with no logic of its own; callers share values by setting and observing
 * them.
 */
package jp.melsaza.newsreader.presentation.viewmodel.detail

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.utils.Qlog

class DetailFragmentWebviewViewModel(application: Application) : AndroidViewModel(application) {

    val title by lazy { MutableLiveData<String>() }
    val progress by lazy { MutableLiveData<Int>() }
    val speech by lazy { MutableLiveData<Boolean>() }
    val imageDownload by lazy { MutableLiveData<String>() }
    val scrollPositionType by lazy { MutableLiveData<ConstData.ScrollPosition>() }
    val isChildScrolling by lazy { MutableLiveData<Boolean>() }
    val webViewStarted by lazy { MutableLiveData<String>() }

    /**
     * Only logs when the view model is cleared; the LiveData fields keep their last values and are
     * not reset.
     */
    override fun onCleared() {
        super.onCleared()
        Qlog.d("onCleared")
    }

}
