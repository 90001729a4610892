/*
 * Fetches more articles for the list screen on the IO dispatcher and reports progress by posting
 * strings to the view model's titleNotification. The class passes itself as the
 * DataCollectInterface of DataCollectUseCase, so both progress callbacks from the fetch end up in
 * that same title LiveData. postValue lets these callbacks run from the background thread.
 */
package jp.melsaza.newsreader.domain.usecase.rsslist

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.domain.usecase.service.DataCollectInterface
import jp.melsaza.newsreader.domain.usecase.service.DataCollectUseCase
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.viewmodel.list.ListFragmentViewModel
import jp.melsaza.newsreader.utils.Qlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RssListDataCollectUseCase(private val listFragmentViewModel: ListFragmentViewModel) : DataCollectInterface {
    override fun progressDialog(message: String) {
        listFragmentViewModel.titleNotification.postValue(message)
    }

    override fun progressTitle(title: String) {
        listFragmentViewModel.titleNotification.postValue(title)
    }

    // 追加データ取得
    suspend fun continueRequest(title: String, beforeEndDate: String = "", limit: Int) {
        withContext(Dispatchers.IO) {
            Qlog.d("continueRequest start: $title, $beforeEndDate")
            // The title shows the fetching text while the request runs, then goes back to the app
            // name once getCollectRequest returns or fails.
            progressTitle(CommonData.instance.resources.getString(R.string.collect_getting_articles))

            // A new DataCollectUseCase is made on each call, holding this object for its progress
            // callbacks.
            val dataCollectUseCase = DataCollectUseCase(this@RssListDataCollectUseCase)
            // Any Exception is printed and not rethrown, so the caller cannot tell a failed fetch
            // from a successful one.
            try {
                dataCollectUseCase.getCollectRequest(title, beforeEndDate, limit)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            progressTitle(CommonData.instance.resources.getString(R.string.app_name))
            Qlog.d("continueRequest end")
        }
    }

}
