/*
 * Holds a detail screen's state as public MutableLiveData fields with no logic of its own; callers
 * holding this view model share values by setting and observing them.
 */
package jp.melsaza.newsreader.presentation.viewmodel.detail

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.utils.Qlog

class DetailFragmentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Lazy fields create their LiveData once, on first access.
     */
    val title by lazy { MutableLiveData<String>() }
    val registerFavorite by lazy { MutableLiveData<Boolean>() }
    val isChildScrolling by lazy { MutableLiveData<Boolean>() }
    /**
     * Unlike the others, this one is built eagerly when the view model is constructed.
     */
    val scrollPositionType: MutableLiveData<ConstData.ScrollPosition> = MutableLiveData()
    val speechIcon by lazy { MutableLiveData<Boolean>() }
    val favoriteIcon by lazy { MutableLiveData<Boolean>() }
    val downloadImage by lazy { MutableLiveData<String>() }
    val numberOfComments by lazy { MutableLiveData<Int>() }
    val detailFragmentFinish by lazy { MutableLiveData<String>() }

    override fun onCleared() {
        super.onCleared()
        Qlog.d("onCleared")
    }

}
