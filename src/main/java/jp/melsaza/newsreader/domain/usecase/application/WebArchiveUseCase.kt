/*
 * Keeps two queues of URL hashes waiting to be cached as web pages, one filled by user requests
 * and one by automatic scans, and works through them one hash at a time in a polling loop. start()
 * asks getWebArchiveQueue for the next hash, fetches it through RssListCacheCollectUseCase, then
 * removes it from the queues. When nothing is pending, it restores the app title and sleeps for a
 * second. Manual entries always win over automatic ones. Automatic entries wait while on cellular
 * unless the preference allows them, and any fetch error empties both queues.
 */
package jp.melsaza.newsreader.domain.usecase.application

import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.repository.WebCacheRepository
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.domain.usecase.rsslist.RssListCacheCollectUseCase
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.viewmodel.list.ListFragmentViewModel
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.newsreader.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class WebArchiveUseCase(private val viewModel: ListFragmentViewModel) {
    /**
     * LinkedHashSet drops duplicate hashes and keeps insertion order, so last() returns the newest
     * entry and the queues are served newest-first.
     */
    private val manualWebArchiveList = LinkedHashSet<String>()
    private val autoWebArchiveList = LinkedHashSet<String>()
    /**
     * Guards picking, adding, removing and clearing entries in both sets, since callers may run on
     * other coroutines.
     */
    private val listMutex = Mutex()

    /**
     * -------------------------------------------------------------------------------------
     * loadHtml
     * -------------------------------------------------------------------------------------
     */
    private val rssListCacheCollectUseCase = RssListCacheCollectUseCase(viewModel.cacheNotification)

    /**
     * -------------------------------------------------------------------------------------
     * value
     * -------------------------------------------------------------------------------------
     */
    private val webArchiveDelayTime = 1000L  // ミリ秒指定

    /**
     * The application label, posted back to the title once the queue runs dry.
     */
    private val defaultTitle =
        CommonData.instance.applicationInfo.loadLabel(CommonData.instance.packageManager)
            .toString()

    /**
     * -------------------------------------------------------------------------------------
     * function
     * -------------------------------------------------------------------------------------
     */
    // 通知バー表示用に残りキュー数のカウント
    private suspend fun countWebArchiveQueue(): Int = withContext(Dispatchers.Default) {
        // 残りキュー数のカウント
        if (Util.isWifi()) {
            // On Wi-Fi both queues count, so 2 manual plus 3 automatic shows 5; off Wi-Fi only the
            // 2 manual entries are shown, whatever the cellular preference says.
            manualWebArchiveList.size + autoWebArchiveList.size
        } else {
            manualWebArchiveList.size
        }
    }

    // Webキャッシュ実行
    private suspend fun executeWebArchive(hashUrl: String): String =
        withContext(Dispatchers.Default) {
            Qlog.d("webArchiveJob collect hashUrl: $hashUrl")
            // The count still includes hashUrl itself, because start() removes it only after this
            // call returns.
            viewModel.titleNotification.postValue("${ConfigData.titleCacheCollectCount}:${countWebArchiveQueue()}")
            val errorMessage = rssListCacheCollectUseCase.fetch(hashUrl)
            if (errorMessage.isNotBlank()) {
                Qlog.d("error message: $errorMessage")
                // One failure drops every pending hash, so the loop goes idle until new hashes are
                // queued.
                clearWebArchiveQueue()
            } else {
                // 処理完了 -> 状態の更新
                Qlog.d("complete: ${ConstData.WebViewLoad.COMPLETE.value}")
                viewModel.cacheNotification.postValue(Pair(hashUrl, ConstData.WebViewLoad.COMPLETE.value))
            }
            errorMessage
        }

    /**
     * Returns an empty string when nothing may run now, which start() treats as idle; any pending
     * manual hash is returned even on cellular.
     */
    private suspend fun getWebArchiveQueue(): String = withContext(Dispatchers.Default) {
        listMutex.withLock {
            if (manualWebArchiveList.isNotEmpty()) {
                // 手動の更新
                manualWebArchiveList.last()
            } else if (!Util.isWifi() && !PreferenceAccess.getArticleCacheCellular()) {
                // モバイルではキャッシュ実行しない
                ""
            } else if (autoWebArchiveList.isNotEmpty()) {
                // 自動の更新
                autoWebArchiveList.last()
            } else {
                // 空文字
                ""
            }
        }
    }

    suspend fun clearWebArchiveQueue() {
        withContext(Dispatchers.Default) {
            Qlog.d("clear Queue")
            listMutex.withLock {
                autoWebArchiveList.clear()
                manualWebArchiveList.clear()
            }
        }
    }

    /**
     * 未キャッシュの分のみをキャッシュ処理に追加
     */
    suspend fun executeShortage() {
        withContext(Dispatchers.Default) {
            val webCacheRepository = WebCacheRepository()
            val rssInfoRepository = RssInfoRepository()
            val urlList = rssInfoRepository.getHashList()
            // Only hashes without cache files are passed on, and setAutoWebArchiveQueue checks
            // each one again before adding it.
            webCacheRepository.getListNotFiles(urlList).forEach { url ->
                setAutoWebArchiveQueue(url)
            }
        }
    }

    /**
     * The Boolean comes from the manual set alone, because that removal is the lambda's last
     * expression.
     */
    suspend fun removeWebArchiveQueue(hashUrl: String): Boolean =
        withContext(Dispatchers.Default) {
            listMutex.withLock {
                autoWebArchiveList.remove(hashUrl)
                manualWebArchiveList.remove(hashUrl)
            }
        }

    suspend fun setAutoWebArchiveQueue(hashUrl: String) {
        withContext(Dispatchers.Default) {
            val webCacheRepository = WebCacheRepository()
            // webCache存在チェック
            if (!webCacheRepository.hashExists(hashUrl)) {
                listMutex.withLock {
                    autoWebArchiveList.add(hashUrl)
                }
            }
        }
    }

    suspend fun setManualWebArchiveQueue(hashUrl: String) {
        // 手動によるキャッシュ実行
        withContext(Dispatchers.Default) {
            val webCacheRepository = WebCacheRepository()
            // webCache存在チェック
            if (!webCacheRepository.hashExists(hashUrl)) {
                listMutex.withLock {
                    manualWebArchiveList.add(hashUrl)
                }
            }
        }
    }

    /**
     * Loops until the calling coroutine is cancelled, so it must be launched in a scope that owns
     * its lifetime.
     */
    suspend fun start() {
        withContext(Dispatchers.Default) {
            Qlog.d("webArchiveJob: start")
            var messageFlag = false
            while (isActive) {
                val hashId = getWebArchiveQueue()
                if (hashId.isNotEmpty()) {
                    // The error string is ignored here; after a failure the removal below is
                    // harmless because the queues were already cleared.
                    executeWebArchive(hashId)
                    removeWebArchiveQueue(hashId)
                    messageFlag = false
                } else {
                    // messageFlag makes the title reset post only once for each idle stretch, not
                    // every second.
                    if (!messageFlag) {
                        messageFlag = true
                        viewModel.titleNotification.postValue(defaultTitle)
                    }
                    delay(webArchiveDelayTime)
                }
            }
            Qlog.d("webArchiveJob: end")
        }
    }
}
