/*
 * Wraps the Room DAO in one process-wide object through which the app reads and writes feed
 * sources (RSS_INFO), feed-to-article links (BASE) and article rows (DATA). The first access to
 * the object opens the database and seeds RSS_INFO from the rss_info resource, so every call here
 * runs after that seed. Most methods pass straight through to the DAO on the caller's thread, and
 * only deleteBaseTableToKind and getRssList switch to Dispatchers.IO. getRssListQuery builds the
 * raw SQL shared by getRssList and getUrlList: it selects DATA rows linked to BASE rows of the
 * given types, filtered by search words, date and read state. Conversions between Item and
 * DataEntity copy fields one by one.
 */
package jp.melsaza.newsreader.data.db

import androidx.sqlite.db.SimpleSQLiteQuery
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.entity.BaseEntity
import jp.melsaza.newsreader.data.entity.DataEntity
import jp.melsaza.newsreader.data.entity.RssInfoEntity
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.domain.entities.RssInfo
import jp.melsaza.newsreader.domain.models.BaseItem
import jp.melsaza.newsreader.domain.models.Item
import jp.melsaza.newsreader.domain.models.ReadCountModel
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DbCore{
    /**
     * appDB is declared before the init block, so it is already set when init inserts the seed
     * rows, because Kotlin runs property initializers and init blocks in textual order.
     */
    val appDB = AppDatabase.getDatabase()
    init {
        Qlog.d("DbCore")
        val rssList = mutableListOf<RssInfoEntity>()
        val res = CommonData.instance.resources.obtainTypedArray(R.array.rss_info)
        // Each resource entry becomes one RssInfoEntity whose values come in resource order: num,
        // title, url, access table and kind. A non-numeric first value makes toInt throw and
        // aborts the object's initialization.
        for (i in 0..res.length() - 1) {
            val arrays = CommonData.instance.resources.getStringArray(res.getResourceId(i, 0))
            rssList.add(
                RssInfoEntity(
                    arrays[0].toInt(),
                    arrays[1],
                    arrays[2],
                    arrays[3],
                    arrays[4],
                    0,
                    ))
        }
        res.recycle()
        // This insert runs once per process, the first time DbCore is touched. How it treats
        // titles that already exist depends on the DAO's conflict setting.
        appDB.rssListDao().insertRssInfos(rssList)
    }

    suspend fun deleteBaseTableToKind(kind: String) {
        // The delete runs on the IO dispatcher, and the suspend call returns only after it
        // finishes.
        withContext(Dispatchers.IO) {
            appDB.rssListDao().deleteKindFromBaseTable(kind)
        }
    }

    fun allRssInfo(): List<RssInfoEntity> {
        return appDB.rssListDao().allRssInfo()
    }

    fun updateRssInfoStatus(rssInfoList: List<RssInfoEntity>) {
        // Each entity issues its own update, matched by title, and only its status is written.
        rssInfoList.forEach {
            appDB.rssListDao().updateRssInfoStatus(it.title, it.status)
        }
    }

    fun allCategoryRssInfo(): List<RssInfoEntity> {
        return appDB.rssListDao().allCategoryRssInfo()
    }

    fun getCheckState(url: String): String? {
        return appDB.rssListDao().getCheckState(url)
    }

    fun allUnCheckState() {
        return appDB.rssListDao().allUnCheckState()
    }

    fun updateViewCntDB(viewCnt: ReadCountModel) {
        // The single model is wrapped in a one-element list so both overloads share one path.
        updateViewCntDB(listOf(viewCnt))
    }

    fun updateViewCntDB(viewCntList: List<ReadCountModel>) {
        viewCntList.forEach {
            // Rows are matched by urlHash, and each model issues its own update of viewCnt.
            appDB.rssListDao().updateViewCntDB(it.urlHash, it.cnt)
        }
    }

    fun hashList(): List<String> {
        return appDB.rssListDao().hashList()
    }

    suspend fun getRssList(
        tableList: List<String>,
        searchText: String,
        limit: Int,
        offsetDate: String,
        state: String,
        order: String
    ): List<DataEntity> {
        // The query is built and run on the IO dispatcher, and its result becomes the suspend
        // call's result.
        return withContext(Dispatchers.IO) {
            Qlog.d("getRssList : createSql : ${tableList}, ${searchText}")
            // Named arguments are needed here because colData sits between contentsWord and limit
            // in getRssListQuery, so positional arguments would land in the wrong parameters.
            val query = SimpleSQLiteQuery(
                getRssListQuery(
                    tableList,
                    searchText,
                    offsetDate = offsetDate,
                    state = state,
                    order = order,
                    limit = limit
                ))
            Qlog.d("exesql: ${query.sql}")
            appDB.rssListDao().getRssList(query)
        }
    }

    private fun getRssListQuery(
        listTable: List<String>,
        contentsWord: String = "",
        colData: String = "*",
        limit: Int = 0,
        offsetDate: String = "",
        state: String = "",
        order: String = "date DESC"
    ): String {
        var additionWordSQL = ""
        // 空白は除去する
        val splitWords = contentsWord.split(" ")
        splitWords.forEach {
            if (!it.isBlank()) {
                Qlog.d("add : $it")
                // title and company are concatenated, and every word must match (AND). Single
                // quotes are doubled to stay inside the SQL literal, so o'neil becomes
                // '%o''neil%'.
                additionWordSQL += "and title || company like '%${it.replace("'", "''")}%' \n"
            } else {
                Qlog.d("blank")
            }
        }

        // 指定日付より前を取得
        var additionDate = ""
        if (!offsetDate.isBlank())   {
            Qlog.d("offsetDate: ${offsetDate}")
            // Dates are compared as text, so "before" follows the stored string order. This is
            // chronological only when dates are stored in a sortable format.
            additionDate =  "and DATA.date < '${offsetDate}' \n"
        }

        // 状態で絞り込み
        var additionState = ""
        if (state.isBlank().not()) {
            // The state value is inserted as given, with no quotes added.
            additionState = "and DATA.stateRead = ${state}"
        }

        var limitSql = ""
        // A limit of 0, the default, means no LIMIT clause, so every matching row is returned.
        if (limit != 0) {
            limitSql = "limit ${limit}"
        }

        // trimMargin strips everything up to each leading "|". The type list is joined inside
        // quotes, so ["A","B"] becomes in('A','B') and an empty list becomes in(''). EXISTS keeps
        // a DATA row once even when several BASE rows of the listed types share its url. The order
        // text is inserted unchanged.
        return """
                |select
                |    ${colData}
                |from
                |    DATA
                |where exists
                |(
                |    select
                |         distinct url
                |    from
                |         BASE
                |    where
                |         DATA.url = BASE.url
                |         and base.type in('${listTable.joinToString("','")}')
                |)
                |   and DATA.url <> ''
                |   and DATA.url is not null
                |   ${additionWordSQL}${additionDate}${additionState}
                |ORDER BY ${order}
                |${limitSql}
                """.trimMargin()
    }

    /**
     * URL一覧を取得する
     */
    fun getUrlList(tableList: List<String>, searchText: String): List<String> {
        Qlog.d("getUrlList")
        // "url" fills colData positionally, with no limit, date or state filter, so the result is
        // every matching url ordered by date DESC.
        val query = getRssListQuery(tableList, searchText, "url")
        Qlog.d(query)
        return appDB.rssListDao().getUrlList(SimpleSQLiteQuery(query))
    }

    fun insertBaseDB(itemList: List<BaseItem>) {
        val baseList = mutableListOf<BaseEntity>()
        Qlog.d("insertBaseDB start")
        for (item in itemList) {
            // Only type and url come from each item, and any other BaseEntity column keeps its
            // constructor default.
            baseList.add(
                BaseEntity(
                    type = item.type,
                    url = item.url
                )
            )
        }
        Qlog.d("insertBaseDB list end")
        // All rows are handed to the DAO in one call rather than one call per item.
        appDB.rssListDao().insertBaseDB(baseList.toList())
        Qlog.d("insertBaseDB end")
    }

    fun insertBaseDB(item: BaseItem) {
        appDB.rssListDao().insertBaseDB(
            BaseEntity(
                type = item.type,
                url = item.url))
    }


    fun insertDataDB(itemList: List<Item>) {
        val dataList = mutableListOf<DataEntity>()
        for (item in itemList) {
            // The item's fields are copied one to one into the entity, and nothing is derived.
            dataList.add(
                DataEntity(
                    url = item.url,
                    urlHash = item.urlHash,
                    callerUrl = item.callerUrl,
                    title =  item.title,
                    phoneticTitle = item.phoneticTitle,
                    company = item.company,
                    date = item.date,
                    stateRead = item.stateRead,
                    acquire = item.acquire,
                    viewCnt = item.viewCnt,
                    imgUrl = item.imgUrl))
        }
        appDB.rssListDao().insertDataDB(dataList.toList())
    }

    fun deleteOutlier() {
        // BASE rows are cleaned before DATA rows, each through its own DAO query.
        appDB.rssListDao().deleteOutlierBase()
        appDB.rssListDao().deleteOutlierData()
    }

    fun favoriteEntity(uid: String, url: String) =
        appDB.rssListDao().favoriteEntity(uid, url)

    fun addFavorite(url: String) =
        appDB.rssListDao().addFavorite(BaseEntity(
            type = ConstData.LATER,
            url = url))

    fun delFavorite(url: String) = appDB.rssListDao().delFavorite(url)

    fun isFavorite(url: String): Boolean = appDB.rssListDao().isFavorite(url)

    fun company() = appDB.rssListDao().company()

    /**
     * 直接DataTableへ登録があるのにBaseTableへ登録されていないものをdata tableから削除。
     */
    fun deleteNotExistsDB() = appDB.rssListDao().deleteNotExistsDB()

    fun getUrlToItem(url: String): Item {
        Qlog.d(url)
        // An empty url or a missing row both return a default Item(). Callers therefore cannot
        // tell "not found" from a real row, unlike getHashUrlToItem, which returns null.
        if (url.length > 0) {
            val data = appDB.rssListDao().getUrlToItem(url)
            if (data != null) {
                return Item(
                    url = data.url,
                    urlHash = data.urlHash,
                    callerUrl = data.callerUrl,
                    title = data.title,
                    phoneticTitle = data.phoneticTitle,
                    company = data.company,
                    date = data.date,
                    acquire = data.acquire,
                    stateRead = data.stateRead,
                    viewCnt = data.viewCnt,
                    imgUrl = data.imgUrl)
            }
        }
        return Item()
    }

    /**
     *  すでにあるURLはBaseテーブルに追加させない
     */
    fun baseFromDataDifference(): List<String> {
        return appDB.rssListDao().baseFromDataDifference()
    }

    fun enableRssInfoList(): List<RssInfo> {
        val list = mutableListOf<RssInfo>()
        // The entity's num is not copied into the domain RssInfo, and only the remaining five
        // fields are carried over.
        appDB.rssListDao().enableRssInfoList().forEach {
            list.add(RssInfo(
                title = it.title,
                url = it.url,
                accessTable = it.accessTable,
                kind = it.kind,
                status = it.status))
        }
        return list
    }

    fun enableRssInfoTableList(): List<String> {
        return appDB.rssListDao().enableRssInfoTableList()
    }

    fun enableTabTitleList(): List<String> {
        return appDB.rssListDao().enableTabTitleList()
    }

    fun getTabNameToRssInfo(tabName: String): RssInfoEntity {
        // The !! operator throws NullPointerException when no row has this tab name, whereas the
        // position lookup below returns null instead.
        return appDB.rssListDao().getTabNameToRssInfo(tabName)!!
    }

    fun getPositionToEnableRssInfo(position: Int): RssInfoEntity? {
        return appDB.rssListDao().getPositionToEnableRssInfo(position)
    }

    fun favoriteUrlList(): List<String> {
        return appDB.rssListDao().favoriteUrlList()
    }

    fun getEnableRssInfoCount(): Int {
        return appDB.rssListDao().enableRssInfoCount()
    }

    /**
     * 同一フィードに対してactiveのcountを超えているレコードを削除する。
     *
     * @param activeCount activeステータスのcnt数
     */
    fun limitBaseDB(activeCount: Int) {
        appDB.rssListDao().limitBaseDB(activeCount)
    }

    fun setCheckState(url: String) {
        // setCheckState and setUnCheckState write the two ConstData states to the row with this
        // url through the same DAO call.
        appDB.rssListDao().setState(url, ConstData.RSS_LIST_CHECKED)
    }

    fun setUnCheckState(url: String) {
        appDB.rssListDao().setState(url, ConstData.RSS_LIST_UNCHECKED)
    }

    fun getHashUrlToItem(hashUrl: String): Item? {
        val data = appDB.rssListDao().getHashUrlToData(hashUrl)
        // A missing hash is logged and yields null rather than an empty Item.
        if (data == null) {
            Qlog.d("db not found hashUrl: ${hashUrl}")
            return null
        }
        return Item(
            url = data.url,
            urlHash = data.urlHash,
            callerUrl = data.callerUrl,
            title = data.title,
            phoneticTitle = data.phoneticTitle,
            company = data.company,
            date = data.date,
            acquire = data.acquire,
            stateRead = data.stateRead,
            viewCnt = data.viewCnt,
            imgUrl = data.imgUrl)
    }
}
