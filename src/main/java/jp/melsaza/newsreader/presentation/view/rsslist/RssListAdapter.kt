/*
 * Feeds a RecyclerView with RSS article rows kept in a SortedList, and shows ad rows at fixed
 * positions. Rows come from RssInfoListUseCase in three ways: the first fetch in noRestore, page
 * fetches started while binding rows near the end, and a full reload in refresh. Each fetch runs
 * on a background dispatcher and then adds to itemList on Main while holding itemListMutex.
 * lastDate is the date cursor passed from one fetch to the next, and lastSelectIndex marks the
 * highlighted row. restoreItemList, restoreLastDate and restoreLastSelectIndex read out the state
 * that restore later puts back.
 */
package jp.melsaza.newsreader.presentation.view.rsslist

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.repository.WebCacheRepository
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.domain.usecase.rsslist.RssInfoListUseCase
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoRestoreModel
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.viewholder.AdMobViewHolder
import jp.melsaza.newsreader.presentation.viewholder.FaceBookViewHolder
import jp.melsaza.newsreader.presentation.viewholder.PrivateViewHolder
import jp.melsaza.newsreader.presentation.viewholder.RssInfoItemViewHolder
import jp.melsaza.newsreader.presentation.viewholder.ViewHolderInterface
import jp.melsaza.newsreader.presentation.viewmodel.list.ListFragmentViewModel
import jp.melsaza.newsreader.presentation.viewmodel.list.ListPagerViewModel
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.itreader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RssListAdapter (private val activity: AppCompatActivity,
                      private val listFragmentViewModel: ListFragmentViewModel,
                      private val listPagerViewModel: ListPagerViewModel,
                      private val title: String)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Page unit. The first fetch and refresh each ask for LIMIT*2 (30) rows, and a page fetch
     * starts once a bound position is within LIMIT (15) rows of the end.
     */
    private val LIMIT = 15
    private val LAST_SELECT_NONE = -1

    /**
     * Built from both view models and shared by every fetch path below, so they all use the same
     * use case instance.
     */
    val rssInfoListUseCase = RssInfoListUseCase(listFragmentViewModel, listPagerViewModel)
    // タイトルに対応する種別
    private val kind = runBlocking (Dispatchers.Default) { return@runBlocking RssInfoRepository().getTitleToKind(title) }

    // recycler view list
    val itemList = SortedList(RssInfoItemModel::class.java, object : SortedListAdapterCallback<RssInfoItemModel>(this) {
        // For the ranking kind, rows sort by readCnt with the highest first, and a null count
        // counts as 0. For example, compare(5 reads, 2 reads) returns 2 - 5 = -3, so the 5-read
        // row comes first. Every other kind sorts by dateLabel.
        override fun compare(model1: RssInfoItemModel?, model2: RssInfoItemModel?): Int {
            if (kind == CommonData.instance.getString(R.string.rank)) {
                // ランキングの場合
                return (model2?.readCnt?.get() ?: 0) - (model1?.readCnt?.get() ?: 0)
            }
            // model2 is compared against model1, the reverse of the usual order, so later
            // dateLabel values sort first. A null dateLabel on model2 gives 0, which ties with any
            // row.
            return model2?.dateLabel?.get()?.compareTo(model1?.dateLabel?.get()) ?: 0
        }

        override fun areContentsTheSame(oldItem: RssInfoItemModel, newItem: RssInfoItemModel): Boolean {
            // Relies on RssInfoItemModel equality. SortedList uses it to decide whether an
            // existing row needs a change notification.
            return oldItem==newItem
        }

        override fun areItemsTheSame(item1: RssInfoItemModel, item2: RssInfoItemModel): Boolean {
            // Row identity is the urlHash. SortedList uses it to match an incoming item with a row
            // it already holds.
            return item1.urlHash == item2.urlHash
        }
    })

    // 次回DB取得用のrssList最終日付け
    private var lastDate = ""

    // 最終選択インデックス
    var lastSelectIndex = LAST_SELECT_NONE

    /**
     * Guards itemList. Coroutines on Default read the list, and Main adds to it or clears it.
     */
    val itemListMutex = Mutex()

    init {
        Qlog.d("init: $title")
        // With PREVENT_WHEN_EMPTY, RecyclerView holds back restoring the saved scroll state until
        // at least one row exists. This matters because rows arrive asynchronously.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /**
     * 復元不要な場合
     */
    fun noRestore(searchText: String = "") {
        // initFetch runs on Default. Only the addAll moves to Main, because SortedList sends
        // adapter notifications from inside addAll. lastDate is set after the rows are added.
        listPagerViewModel.viewModelScope.launch(Dispatchers.Default) {
            // 初期取得
            val model = rssInfoListUseCase.initFetch(title, searchText, LIMIT*2)
            // 一覧に設定
            withContext(Dispatchers.Main) {
                itemListMutex.withLock {
                    itemList.addAll(model.list)
                }
            }
            // 次回取得用日付
            lastDate = model.lastDateToString
        }
    }

    /**
     * キャッシュ中通知
     */
    suspend fun cacheNotification(urlHash: String, progress: Int) {
        withContext(Dispatchers.Default) {
            Qlog.d("cacheNotification: $urlHash, $progress")
            // An empty hash returns before the lock is taken.
            if (0 >= urlHash.length) {
                return@withContext
            }
            itemListMutex.withLock {
                // The lookup and the write happen under the same lock, so the index still points
                // at the same row when progress is set.
                val position = rssInfoListUseCase.getItemListHashToIndex(itemList, urlHash)
                if (-1 == position) {
                    Qlog.d("unrefarence: $urlHash")
                    return@withContext
                }
                // The progress value is stored as a float in the row's observable field.
                itemList[position]?.cacheProgress?.set(progress.toFloat())
            }
        }
    }

    override fun getItemCount(): Int {
        // runBlocking makes the calling thread wait until itemListMutex is free before it can read
        // the size.
        return runBlocking {
            itemListMutex.withLock {  itemList.size() }
        }
    }

    /**
     * 9個に1回 広告（広告削除期間中を除く）
     * 広告の種類はFACEBOOK、PRIVATE、ADMOBから選ぶ
     * それ以外 RSS
     */
    override fun getItemViewType(position: Int): Int {
        // Positions where position % 9 == 8 (8, 17, 26, …) are ad slots, unless the current time
        // is still within the saved ad-delete period. An ad slot takes the place of that itemList
        // index. getItemCount counts only itemList, and onBindViewHolder still passes itemList[8]
        // to the ad holder.
        val type = if ( 8 != (position % 9) || System.currentTimeMillis() <= PreferenceAccess.getAdDeletePeriod()) {
            ConstData.ItemType.RSS
        } else {
            // The value is this thread's CPU time modulo 6. A result of 0 gives Facebook, 1 gives
            // the private ad, and 2 to 5 give AdMob. The same position can therefore get a
            // different ad type on another call.
            when ((SystemClock.currentThreadTimeMillis() % 6).toInt()) {
                0 -> ConstData.ItemType.FACEBOOK
                1 -> ConstData.ItemType.PRIVATE
                else -> ConstData.ItemType.ADMOB
            }
        }
        return type.type
    }

    /**
     * ビュー更新
     * @param    : ViewHolder
     * @param    : 位置
     * @return   : なし
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Binding runs in a coroutine on Default. The row is read under the lock, and the holder's
        // bind is called after the lock is released.
        listPagerViewModel.viewModelScope.launch(Dispatchers.Default) {
            var item: RssInfoItemModel? = null
            itemListMutex.withLock {
                item = when {
                    position >= itemList.size() -> {
                        Qlog.e("size error: position:$position, itemlist:${itemList.size()}")
                        null
                    }
                    else -> itemList[position]
                }
            }
            item?.let {
                Qlog.d("onBindViewHolder: $position")
                (viewHolder as ViewHolderInterface).onBindViewHolder(it, position)
            }
            // DB読み込み
            if (position < itemList.size() - LIMIT) {
                return@launch
            }
            // This line is reached only near the end of the list. With 30 rows, positions 15 to 29
            // get here and positions 0 to 14 returned just above.
            Qlog.d("DB取得 : $position")
            Qlog.d("rsslist : ${itemList.size()}")
            Qlog.d("listPagerViewModel.isConnected : ${listPagerViewModel.isConnected}")
            // While isConnected is true, no page fetch is made. Binding a later near-end row can
            // start one.
            if (listPagerViewModel.isConnected) {
                // 接続中は追加取得しない
                return@launch
            }
            val searchName = listFragmentViewModel.getSearchText()
            // lastDate is the cursor for this page. It moves forward only when rows come back, so
            // an empty page keeps the same cursor for the next attempt.
            val model = rssInfoListUseCase.continueFetch(
                title, searchName, LIMIT*2, LIMIT,lastDate)
            if (model.list.isNotEmpty()) {
                lastDate = model.lastDateToString
                Qlog.d("LastDate: $lastDate")
                withContext(Dispatchers.Main) {
                    itemListMutex.withLock {
                        itemList.addAll(model.list)
                    }
                }
            }
            Qlog.d("itemList : ${itemList.size()}")
        }
    }

    /**
     * onCreateViewHolder
     * @param    : ViewGroup
     * @param    : パターン指定
     * @return   : ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // Maps each view type to its layout and holder. Any type not matched, RSS included, gets
        // the article row.
        return when {
            type == ConstData.ItemType.ADMOB.type -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_admob, parent, false)
                AdMobViewHolder(listFragmentViewModel, view)
            }
            type == ConstData.ItemType.PRIVATE.type -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_private, parent, false)
                PrivateViewHolder(view)
            }
            type == ConstData.ItemType.FACEBOOK.type -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_facebook, parent, false)
                FaceBookViewHolder(activity, view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list, parent, false)
                RssInfoItemViewHolder(listPagerViewModel, view)
            }
        }
    }

    /**
     * onViewRecycled
     * 未使用viewHolderを無効にする
     * @param    : ViewHolder
     * @return   : なし
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolderInterface).onViewRecycled()
    }

    /**
     * リフレッシュ
     */
    fun refresh() {
        Qlog.d("searchText: $title")
        // The list is cleared on Main first and the selection is reset before the new fetch
        // starts. If the fetch returns nothing, the list stays empty and lastDate keeps its old
        // value.
        listPagerViewModel.viewModelScope.launch(Dispatchers.IO) {
            // リスト一覧を削除
            withContext(Dispatchers.Main) {
                itemListMutex.withLock { itemList.clear() }
            }
            lastSelectIndex = LAST_SELECT_NONE
            // ウェブアーカイブのキューをクリア
            listFragmentViewModel.clearWebArchiveQueue()
            val searchText = listFragmentViewModel.getSearchText()
            val model = rssInfoListUseCase.refreshFetch(title, searchText, LIMIT*2, LIMIT*2)
            if (model.list.isNotEmpty()) {
                Qlog.d("add list : ${model.list.size}")
                withContext(Dispatchers.Main) {
                    itemListMutex.withLock { itemList.addAll(model.list) }
                }
                lastDate = model.lastDateToString
            }
            Qlog.d("rsslist : ${itemList.size()}")
        }
    }

    /**
     * リストア
     * @param    : RssInfoRestoreModel
     * @return   : なし
     */
    fun restore(restoreModel: RssInfoRestoreModel) {
        Qlog.d("restore itemlist: ${itemList.size()}, ${restoreModel.list.size}")
        // replaceAll swaps in the saved rows, and mayModifyInput = false tells SortedList to leave
        // the passed array alone. This call takes no lock and runs on the caller's thread.
        itemList.replaceAll(restoreModel.list.toTypedArray(), false)
        lastDate = restoreModel.lastDate
        lastSelectIndex = restoreModel.lastSelectIndex
    }

    /**
     * リストアのためにリスト取得
     */
    suspend fun restoreItemList(): List<RssInfoItemModel> {
        // Copies the rows into a new list while the lock is held. The list is new, but the row
        // objects are the same ones itemList holds.
        return withContext(Dispatchers.Default) {
            val list = mutableListOf<RssInfoItemModel>()
            itemListMutex.withLock {
                val size = itemList.size()
                for (i in 0 until size) {
                    list.add(itemList[i])
                }
            }
            list
        }
    }
    /**
     * リストア日付
     */
    fun restoreLastDate(): String {
        return lastDate
    }

    /**
     * リストア選択
     */
    fun restoreLastSelectIndex(): Int {
        return lastSelectIndex
    }

    /**
     * アクティビティ再び立ち上がった
     */
    suspend fun resume() {
        // Each row whose urlHash is found in the web cache has its progress set to COMPLETE. Rows
        // that are not found keep the progress they already had.
        withContext(Dispatchers.Default) {
            // 画面に出てきたので、記事UIを更新する
            itemListMutex.withLock {
                val size = itemList.size()
                for (i in 0 until size) {
                    itemList[i]?.let { model ->
                        if (WebCacheRepository().hashExists(model.urlHash)) {
                            model.cacheProgress.set(ConstData.WebViewLoad.COMPLETE.value.toFloat())
                        }
                    }
                }
            }
        }
    }

    /**
     * 選択アイテム
     */
    suspend fun selectItem(url: String) {
        // The previously selected row is reset to the no-border frame before the new index is
        // looked up. That read uses the old index without taking the lock.
        withContext(Dispatchers.Default) {
            Qlog.d("$title, selectItem: $url, hide reading: ${PreferenceAccess.getArticleHideReadings()}")
            if (LAST_SELECT_NONE != lastSelectIndex) {
                itemList[lastSelectIndex].backgroundRscId.set(R.drawable.frame_non_border)
            }
            lastSelectIndex = rssInfoListUseCase.getItemListUrlToIndex(itemList, url)
            Qlog.d("select item index: $lastSelectIndex")
            // On no match, lastSelectIndex stays LAST_SELECT_NONE, so the next call skips the clearing step.
            if (LAST_SELECT_NONE == lastSelectIndex) {
                return@withContext
            }
            // For the history kind, the selected row only gets the bordered frame. For all other
            // kinds, the hide-readings setting decides the treatment.
            if (ConfigData.tableHistory != kind) {
                if (PreferenceAccess.getArticleHideReadings()) {
                    try {
                        // recalculatePositionOfItemAt moves the row to the place its current sort
                        // key gives it. The row then gets the top-border frame. An exception
                        // thrown here is printed and swallowed, and lastSelectIndex keeps whatever
                        // it was last set to.
                        withContext(Dispatchers.Main) {
                            itemListMutex.withLock {
                                // 要リコレーション計算; the index follows the item to its new place.
                                val item = itemList[lastSelectIndex]
                                itemList.recalculatePositionOfItemAt(lastSelectIndex)
                                lastSelectIndex = itemList.indexOf(item)
                                item.backgroundRscId.set(R.drawable.frame_top_border)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        withContext(Dispatchers.Main) {
                            itemListMutex.withLock {
                                // When read rows are not hidden, the selected row is dimmed to 0.7
                                // alpha and given the bordered frame in place.
                                itemList[lastSelectIndex].alpha.set(0.7f)
                                itemList[lastSelectIndex].backgroundRscId.set(R.drawable.frame_border)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                try {
                    withContext(Dispatchers.Main) {
                        itemListMutex.withLock {
                            itemList[lastSelectIndex].backgroundRscId.set(R.drawable.frame_border)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
