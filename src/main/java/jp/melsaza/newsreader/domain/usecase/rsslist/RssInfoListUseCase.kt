/*
 * Loads pages of RSS articles for a list screen and turns each stored row into a display item. The
 * three public fetch calls all switch to the IO dispatcher and go through fetch. fetch routes by
 * the table kind found for the title to a later, history, network-then-database or plain database
 * read. listPagerViewModel.isConnected is shared state that lets only one network path run at a
 * time, and initFetch clears it first. Each result carries the date of the last row read, which
 * callers send back as offsetDate to get the next page. Two helpers find an item's index in a
 * SortedList by URL or by hash.
 */
package jp.melsaza.newsreader.domain.usecase.rsslist

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.SortedList
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.data.repository.FavoriteRepository
import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.repository.WebCacheRepository
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.domain.models.RssInfoModel
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoFetchModel
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.viewmodel.list.ListFragmentViewModel
import jp.melsaza.newsreader.presentation.viewmodel.list.ListPagerViewModel
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * listFragmentViewModel receives the hash of every kept article for its auto web archive queue and
 * is handed to RssListDataCollectUseCase; listPagerViewModel holds the isConnected guard.
 */
class RssInfoListUseCase(
    private val listFragmentViewModel: ListFragmentViewModel,
    private val listPagerViewModel: ListPagerViewModel
) {
    /**
     * Every stored date is parsed with this pattern, both for display and for the next-page
     * offset. "[]" is an empty optional section and "H" accepts a one- or two-digit hour, so
     * "2020-01-05 9:03:07" parses; a date in any other shape throws.
     */
    private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd []H:mm:ss")

    /**
     * First page: the guard is reset, and the auto-load preference becomes externalFlag, so with
     * auto load off a normal title is read only from the database. The same limit serves both the
     * network and the local read.
     */
    suspend fun initFetch(title: String, searchText: String, limit: Int): RssInfoFetchModel {
        return withContext(Dispatchers.IO) {
            Qlog.d(title)
            listPagerViewModel.isConnected = false
            val autoLoad = PreferenceAccess.getListAutoLoad()
            // No offsetDate is passed, so the read starts from the first page.
            return@withContext fetch(title, limit, searchText, limit, externalFlag = autoLoad)
        }
    }

    /**
     * more fetch process
     *
     * @param title data title
     * @param searchText search word
     * @param localLimit localFetch list size
     * @param networkLimit networkFetch list size
     * @param offsetDate   offset date
     * @return RssInfoFetchModel
     */
    suspend fun continueFetch(
        title: String,
        searchText: String,
        localLimit: Int,
        networkLimit: Int,
        offsetDate: String
    ): RssInfoFetchModel {
        // externalFlag keeps its default of true here. A non-blank offsetDate makes networkFetch
        // skip the request and only read locally from that date onward.
        return withContext(Dispatchers.IO) {
            Qlog.d(title)
            return@withContext fetch(title, networkLimit, searchText, localLimit, offsetDate)
        }
    }

    /**
     * refresh fetch process
     *
     * @param title data title
     * @param searchText search word
     * @param localLimit localFetch list size
     * @param networkLimit networkFetch list size
     * @return RssInfoFetchModel
     */
    suspend fun refreshFetch(
        title: String,
        searchText: String,
        localLimit: Int,
        networkLimit: Int
    ): RssInfoFetchModel {
        return withContext(Dispatchers.IO) {
            Qlog.d("$title, searchText: $searchText")
            // offsetDate is left blank, so for a normal title with no search text the network
            // request runs again before the local read.
            return@withContext fetch(title, networkLimit, searchText, localLimit)
        }
    }

    /**
     * fetch core process
     *
     * @param title data title
     * @param networkLimit networkFetch list size
     * @param searchText search word
     * @param localLimit localFetch list size
     * @param offsetDate   offset date
     * @param externalFlag externalFetch flag
     * @return RssInfoFetchModel
     */
    private suspend fun fetch(
        title: String,
        networkLimit: Int,
        searchText: String = "",
        localLimit: Int,
        offsetDate: String = "",
        externalFlag: Boolean = true
    ): RssInfoFetchModel {
        return withContext(Dispatchers.IO) {
            Qlog.d("title: $title")
            val repository = RssInfoRepository()
            // Example: a title whose kind equals ConfigData.tableHistory goes to historyFetch
            // whatever the search text or flag; a normal title with search text "abc" always goes
            // to localFetch.
            val kind = repository.getTitleToKind(title)

            // The later and history tables always read locally, even when auto load is on and the
            // search text is blank. The network path is taken only when there is no search text
            // and externalFlag is true.
            return@withContext if (kind == ConfigData.tableLater) {
                laterFetch(title, searchText, localLimit, offsetDate)
            } else if (kind == ConfigData.tableHistory) {
                historyFetch(title, searchText, localLimit, offsetDate)
            } else if (searchText.isBlank() && externalFlag) {
                networkFetch(title, networkLimit, searchText, localLimit, offsetDate)
            } else {
                localFetch(title, searchText, localLimit, offsetDate)
            }
        }
    }

    /**
     * localFetch (database)
     *
     * @param title data title
     * @param searchText search word
     * @param limit localFetch list size
     * @param offsetDate   offset date
     * @return RssInfoFetchModel
     */
    private suspend fun localFetch(
        title: String,
        searchText: String,
        limit: Int,
        offsetDate: String = ""
    ): RssInfoFetchModel {
        return withContext(Dispatchers.IO) {
            val itemList = ArrayList<RssInfoItemModel>()
            // kind is used twice: a later-table kind bypasses the hide-read filter below, and it
            // is passed to the translator, where it decides the alpha.
            val kind = RssInfoRepository().getTitleToKind(title)
            Qlog.d("kind: $kind")
            val rssInfoRepository = RssInfoRepository()
            val tableList = RssInfoRepository().getTitleToTableList(title)
            // Rows come back for the table list of this title, filtered by searchText, at most
            // limit rows, starting from offsetDate.
            val rssList = rssInfoRepository.getRssList(tableList, searchText, limit, offsetDate)
            val mutex = Mutex()
            // A row is kept if the table is the later table, or the hide-read preference is off,
            // or the row's state is not RSS_LIST_CHECKED. So a checked article is dropped only
            // from normal tables, and only while hiding is on.
            rssList.forEach {
                //ブックマーク or 非表示設定になっていない場合のみ追加
                if (kind == ConfigData.tableLater ||
                    (!PreferenceAccess.getArticleHideReadings() || ConstData.RSS_LIST_CHECKED != it.state)
                ) {
                    //表示用に整形
                    val convertRssItem =
                        translatorRssInfoModelToRssInfoItemModel(kind, it)
                    mutex.withLock {
                        itemList.add(
                            convertRssItem
                        )
                    }
                    //検索キューにHashを追加
                    listFragmentViewModel.setAutoWebArchiveQueue(it.urlHash)
                }
            }
            //最終日付の取得（次のRSSデータ抽出のキーとなる）
            val lastDate = if (rssList.isNotEmpty()) {
                // The offset comes from the last row of rssList, not of itemList, so rows dropped
                // by the hide filter still move the next page forward. An empty page falls back to
                // the current time.
                LocalDateTime.parse(rssList.last().date, dateFormat)
            } else {
                LocalDateTime.now()
            }

            return@withContext RssInfoFetchModel(itemList, lastDate)
        }
    }

    /**
     * statelessFetch (history database)
     *
     * @param title data title
     * @param searchText search word
     * @param localLimit localFetch list size
     * @param offsetDate   offset date
     * @return RssInfoFetchModel
     */
    private suspend fun historyFetch(
        title: String,
        searchText: String,
        localLimit: Int,
        offsetDate: String = ""
    ): RssInfoFetchModel {
        return withContext(Dispatchers.IO) {

            Qlog.d("historyFetch: $title, $offsetDate")
            val itemList = ArrayList<RssInfoItemModel>()
            val rssInfoRepository = RssInfoRepository()
            val tableList = rssInfoRepository.getTitleToTableList(title)
            // Unlike localFetch there is no hide filter: every already-read row is converted and
            // queued.
            val rssList = rssInfoRepository.getAlreadyReadRssList(
                tableList, searchText,
                localLimit, offsetDate
            )
            val mutex = Mutex()
            rssList.forEach {
                //Liveのリストに追加するリストの作成
                //表示用に整形
                val convertRssItem = translatorRssInfoModelToRssInfoItemModel(
                    ConfigData.tableHistory,
                    it
                )
                mutex.withLock {
                    itemList.add(convertRssItem)
                }
                //検索キューにHashを追加
                listFragmentViewModel.setAutoWebArchiveQueue(it.urlHash)
            }

            //最終日付の取得（次のRSSデータ抽出のキーとなる）
            val lastDate = if (rssList.isNotEmpty()) {
                LocalDateTime.parse(rssList.last().date, dateFormat)
            } else {
                LocalDateTime.now()
            }

            return@withContext RssInfoFetchModel(itemList, lastDate)
        }
    }

    /**
     * statelessFetch (later database)
     *
     * @param title data title
     * @param searchText search word
     * @param localLimit localFetch list size
     * @param offsetDate   offset date
     * @return RssInfoFetchModel
     */
    private suspend fun laterFetch(
        title: String,
        searchText: String,
        localLimit: Int,
        offsetDate: String = ""
    ): RssInfoFetchModel {
        return withContext(Dispatchers.IO) {
            Qlog.d("laterFetch: $offsetDate")
            // The same title is passed on, so inside localFetch the kind is again tableLater and
            // checked articles are never hidden.
            return@withContext localFetch(title, searchText, localLimit, offsetDate)
        }
    }

    /**
     * externalFetch (network)
     *
     * @param title table name
     * @param searchText searchText
     * @param offsetDate next offset date
     * @return RssInfoFetchModel
     */
    private suspend fun networkFetch(
        title: String,
        networkLimit: Int,
        searchText: String = "",
        localLimit: Int,
        offsetDate: String = ""
    ): RssInfoFetchModel {
        return withContext(Dispatchers.IO) {
            Qlog.d("networkFetch: isConnected = ${listPagerViewModel.isConnected}, $offsetDate")
            // If a network path is already running, this returns at once with an empty list and
            // the current time instead of starting a second request.
            if (listPagerViewModel.isConnected) {
                return@withContext RssInfoFetchModel(ArrayList(), LocalDateTime.now())
            }

            listPagerViewModel.isConnected = true
            try {
                // The model is built from the incoming offsetDate string, and its lastDateToString
                // form is what the request and the local read receive.
                val rssInfoFetchModel = RssInfoFetchModel(ArrayList(), offsetDate)
                Qlog.d("continue date : ${rssInfoFetchModel.lastDateToString}")
                if (offsetDate.isBlank()) {
                    val repository = RssInfoRepository()
                    val kind = repository.getTitleToKind(title)
                    // For the Google News kind no request is made, so only the local read below
                    // runs.
                    if (kind == CommonData.instance.getString(R.string.google_news)) {
                        Qlog.d("google news skip network fetch")
                    } else {
                        val dataCollectUseCase = RssListDataCollectUseCase(listFragmentViewModel)
                        // The request is asked for up to networkLimit items; localLimit applies
                        // only to the database read that follows.
                        dataCollectUseCase.continueRequest(title, rssInfoFetchModel.lastDateToString, networkLimit)
                    }
                } else {
                    Qlog.d("skip network fetch")
                }

                // This runs after the request so the page is read from the database, including
                // anything the request stored. The search text is always blank on this path.
                val localFetchModel =
                    localFetch(title, searchText, localLimit, rssInfoFetchModel.lastDateToString)
                Qlog.d("repeat localFetch: ${localFetchModel.lastDateToString}")
                Qlog.d("rssInfoFetchModel size: ${localFetchModel.list.size}")
                return@withContext localFetchModel
            } finally {
                // The guard is released after the local read, or when the request or read throws.
                listPagerViewModel.isConnected = false
            }
        }
    }

    /**
     *  RssInfoModel -> RssInfoItemModel
     * @param accessTable テーブル名（設定等でレイアウトが変わる）
     * @param item RssInfoModel
     * @return RssInfoItemModel
     */
    private suspend fun translatorRssInfoModelToRssInfoItemModel(
        accessTable: String,
        item: RssInfoModel
    ): RssInfoItemModel {
        //タイトル画像判定
        val imgUrl: String = setArticleThumbnail(item.imgUrl, item.acquire, item.urlHash)

        //お気に入り状態assign
        val favorite: Int = setFavorite(item.url)

        //新規記事(10)でないならラベル非表示
        val newLabel = setNewLabel(item.state)

        // Each item needs a preference read, a favorite lookup and a check-state lookup, so
        // building a page costs several lookups per row. item.read must hold a numeric string, or
        // toInt throws and the whole fetch fails.
        return RssInfoItemModel(
            imgUrl,
            favorite,
            ObservableFloat(0.0f),
            ObservableInt(newLabel),
            ObservableField(
                LocalDateTime.parse(
                    item.date,
                    dateFormat
                ),
            ),
            ObservableField(item.read.toInt()),
            ObservableField(item.company),
            ObservableField(item.title),
            ObservableField(item.url),
            ObservableFloat(getAlpha(accessTable, item.url)),
            urlHash = item.urlHash,
            stateRead = item.state
        )
    }

    /**
     * Example: an article whose stored state is RSS_LIST_CHECKED, with the checked preference on
     * and shown in a normal table, gets 0.7; the same article on the history screen gets 1.0.
     */
    private suspend fun getAlpha(accessTable: String, url: String): Float {
        return withContext(Dispatchers.IO) {
            //既読記事は薄く表示（履歴画面を除く）
            return@withContext if (ConstData.RSS_LIST_CHECKED == DbCore.getCheckState(url) && PreferenceAccess.getArticleChecked() && accessTable != ConfigData.tableHistory) 0.7f
            else 1.0f
        }
    }

    private suspend fun setNewLabel(state: String): Int {
        return withContext(Dispatchers.IO) {
            // Returns a View visibility constant: VISIBLE only when the state is exactly
            // RSS_LIST_NEW, GONE for every other state.
            return@withContext if (ConstData.RSS_LIST_NEW == state) View.VISIBLE else View.GONE
        }
    }

    private suspend fun setFavorite(url: String): Int {
        return withContext(Dispatchers.IO) {
            // Returns a drawable resource id, chosen by whether the URL is stored as a favorite.
            return@withContext if (FavoriteRepository().exists(url)) R.drawable.favorite_on else R.drawable.favorite_off
        }
    }

    private suspend fun setCache(urlHash: String): ConstData.WebViewLoad {
        return withContext(Dispatchers.IO) {
            // COMPLETE when the web cache holds this hash, INCOMPLETE otherwise.
            return@withContext if (WebCacheRepository().hashExists(urlHash)
            ) ConstData.WebViewLoad.COMPLETE
            else ConstData.WebViewLoad.INCOMPLETE
        }
    }

    private suspend fun setArticleThumbnail(
        imgUrl: String,
        acquire: String,
        urlHash: String
    ): String {
        return withContext(Dispatchers.IO) {
            // With the thumbnail preference off the image URL is empty. With it on, rows acquired
            // as DB_ACQUIRE_MATOME use ConfigData.accessTitleImg plus "?hash=" and the hash, for
            // example "?hash=abc", and other rows keep their own imgUrl.
            return@withContext if (PreferenceAccess.getArticleThumbnail()) {
                if (acquire == ConstData.DB_ACQUIRE_MATOME) ConfigData.accessTitleImg + "?hash=" + urlHash else imgUrl
            } else ""
        }
    }

    /**
     * Scans from index 0 and returns the first item whose accessUrl equals url, or -1 when the
     * list is empty or nothing matches. The scan is linear in the list size.
     */
    suspend fun getItemListUrlToIndex(itemList: SortedList<RssInfoItemModel>, url: String): Int {
        return withContext(Dispatchers.IO) {
            val count = itemList.size()
            if (count > 0) {
                for (i in 0 until count) {
                    // A null accessUrl is compared as "", so it can never match a non-empty url.
                    val s = itemList[i].accessUrl.get() ?: ""
                    if (s == url) {
                        Qlog.d("index found: $i")
                        return@withContext i
                    }
                }
            }
            Qlog.d("index not found: $url")
            return@withContext -1
        }
    }

    /**
     * Same linear scan, matched on urlHash instead of the URL; returns the first matching index or
     * -1.
     */
    suspend fun getItemListHashToIndex(itemList: SortedList<RssInfoItemModel>, urlHash: String): Int {
        return withContext(Dispatchers.IO) {
            val count = itemList.size()
            if (count > 0) {
                for (i in 0 until count) {
                    val s = itemList[i].urlHash
                    if (s == urlHash) {
                        Qlog.d("index found: $i")
                        return@withContext i
                    }
                }
            }
            Qlog.d("index not found: $urlHash")
            return@withContext -1
        }
    }
}
