/*
 * Wraps DbCore queries for RSS feed settings and article items as suspend functions, mostly run on
 * the IO dispatcher. Lookups by URL all read one item through DbCore.getUrlToItem and take a
 * different field from it. Tab titles resolve first to a kind and then to the tables to query.
 * getRssList turns stored DataEntity rows into RssInfoModel objects for the domain layer.
 */
package jp.melsaza.newsreader.data.repository

import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.data.entity.DataEntity
import jp.melsaza.newsreader.data.entity.RssInfoEntity
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.domain.entities.RssInfo
import jp.melsaza.newsreader.domain.models.Item
import jp.melsaza.newsreader.domain.models.ReadCountModel
import jp.melsaza.newsreader.domain.models.RssInfoModel
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RssInfoRepository {
    /**
     * A URL counts as known when the item found for it has a non-empty hash, so any lookup that
     * returns an empty urlHash makes this false.
     */
    suspend fun exists(url: String): Boolean                             = withContext(Dispatchers.IO) { getUrlToHash(url).isNotEmpty() }
    suspend fun getEnableRssInfo(): List<RssInfo>                        = withContext(Dispatchers.IO) {
        val list = DbCore.enableRssInfoList()
        Qlog.d("list: $list")
        list
    }
    suspend fun allCategoryRssInfo(): List<RssInfoEntity>                = withContext(Dispatchers.IO) { DbCore.allCategoryRssInfo() }
    /**
     * Unlike most neighbours, this and deleteRankToBaseTable and updateViewCnt call DbCore without
     * switching dispatcher, so they run on the caller's context.
     */
    suspend fun enableTabTitleList(): List<String>                       = DbCore.enableTabTitleList()
    suspend fun getUrlToHash(url: String): String                        = withContext(Dispatchers.IO) { DbCore.getUrlToItem(url).urlHash }
    suspend fun setUrlToUnRead(url: String)                              = withContext(Dispatchers.IO) { DbCore.setUnCheckState(url) }
    suspend fun setUrlToRead(url: String)                                = withContext(Dispatchers.IO) { DbCore.setCheckState(url) }
    /**
     * Only a stateRead exactly equal to RSS_LIST_CHECKED reads as true; every other stored value
     * is reported as unread.
     */
    suspend fun getUrlToReadState(url: String): Boolean                  = withContext(Dispatchers.IO) { ConstData.RSS_LIST_CHECKED == DbCore.getUrlToItem(url).stateRead }
    suspend fun getUrlToTitle(url: String): String                       = withContext(Dispatchers.IO) { DbCore.getUrlToItem(url).title }
    suspend fun getHashUrlToItem(hashUrl: String): Item?                 = withContext(Dispatchers.IO) { DbCore.getHashUrlToItem(hashUrl) }
    /**
     * Read-only view over getRssList whose search, limit and offset defaults match an unfiltered
     * first page request.
     */
    suspend fun getAlreadyReadRssList(
            tableList: List<String>,
            searchText: String = "",
            limit: Int = 0,
            offsetDate: String = ""
    ): List<RssInfoModel> = withContext(Dispatchers.Default) {
        // Passing the checked state limits results to read items, newest first; the other defaults
        // are forwarded unchanged.
        getRssList(tableList, searchText, limit, offsetDate, ConstData.RSS_LIST_CHECKED, "date DESC")
    }
    suspend fun updateRssInfoStatus(rssInfoList: List<RssInfoEntity>)    = withContext(Dispatchers.IO) { DbCore.updateRssInfoStatus(rssInfoList) }
    suspend fun getHashList(): List<String>                              = withContext(Dispatchers.IO) { DbCore.hashList() }
    suspend fun getTableListToUrlList(tableList: List<String>, query: String): List<String> = withContext(Dispatchers.IO) { DbCore.getUrlList(tableList, query) }
    suspend fun deleteRankToBaseTable() {
        Qlog.d("delete rank")
        // Removes rows of the RANK kind from the base table, for example to clear ranking entries
        // before they are stored again.
        DbCore.deleteBaseTableToKind(ConstData.RANK)
    }
    suspend fun getTitleToKind(title: String): String                    = withContext(Dispatchers.IO) { DbCore.getTabNameToRssInfo(title).kind }
    suspend fun updateViewCnt(model: ReadCountModel) {
        DbCore.updateViewCntDB(model)
    }
    /**
     * Resolves a tab title to the table names its list is built from; the kind lookup and the
     * accessTable lookup each query the tab by title, so non-select tabs are looked up twice.
     */
    suspend fun getTitleToTableList(title: String): List<String> = withContext(Dispatchers.IO) {
        Qlog.d("title: $title")
        val kind = getTitleToKind(title)
        // select and history tabs cover every enabled table
        val list = when(kind) {
            ConfigData.tableSelect, ConfigData.tableHistory -> {
                Qlog.d("kind : select")
                DbCore.enableRssInfoTableList()
            }
            else -> listOf(DbCore.getTabNameToRssInfo(title).accessTable)
        }
        Qlog.d("list: $list")
        list
    }
    /**
     * The state parameter defaults to an empty string; getAlreadyReadRssList passes the checked
     * state instead.
     */
    suspend fun getRssList(
            tableList: List<String>,
            searchText: String,
            limit: Int,
            offsetDate: String,
            state: String = "",
            order: String = "date DESC"
    ): List<RssInfoModel> = withContext(Dispatchers.Default) {
        val list = ArrayList<RssInfoModel>()
        // Rows are converted in the order DbCore returns them, so the order argument decides the
        // final list order.
        for (entity in DbCore.getRssList(tableList, searchText, limit, offsetDate, state, order)) {
            list.add(translateDataEntityToRssInfoModel(entity))
        }
        list
    }
    /**
     * Fields are copied positionally with the item type fixed to RSS; the numeric view count
     * becomes text, so 3 is stored as "3".
     */
    private suspend fun translateDataEntityToRssInfoModel(entity: DataEntity): RssInfoModel = withContext(Dispatchers.Default) {
        RssInfoModel(
                ConstData.ItemType.RSS,
                entity.stateRead,
                entity.date,
                entity.viewCnt.toString(),
                entity.company,
                entity.title,
                entity.url,
                entity.urlHash,
                entity.imgUrl,
                acquire = entity.acquire
        )
    }
}
