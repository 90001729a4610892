/*
 * Fetches article data from the server and from Google News RSS feeds and writes it into the local
 * database through DbCore. getCollectRequest is the entry point: it reads the enabled RssInfo
 * entries and the kind of the given title, then loads base records with getMatomeBase (server
 * JSON) or getGoogleNewsBase (RSS parsing). It always ends with getDataRequest, which asks DbCore
 * for base entries that still lack details, sends their CRC32 hashes and stores the returned
 * items. getCntData separately fetches view counts in batches. All network and database work runs
 * inside withContext(Dispatchers.IO).
 */
package jp.melsaza.newsreader.domain.usecase.service

import android.text.TextUtils
import com.rometools.rome.io.SyndFeedInput
import com.rometools.rome.io.XmlReader
import com.rometools.rome.feed.synd.SyndEntry
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.zip.CRC32
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.data.network.HttpClient
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.domain.entities.RssInfo
import jp.melsaza.newsreader.domain.models.BaseItem
import jp.melsaza.newsreader.domain.models.Item
import jp.melsaza.newsreader.domain.models.ReadCountModel
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.FireBase
import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.newsreader.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class DataCollectUseCase(private val dataCollectInterface: DataCollectInterface) {
    private val rssInfoRepository = RssInfoRepository()
    /**
     * Per-feed cap in getGoogleNewsBase: only entries at sorted positions 0 to 19 are kept, so at
     * most 20 per feed.
     */
    private val MAX_RSS_COUNT = 20

    /** データ取得   */
    private suspend fun getCntData(crcUrls: List<String>) = withContext(Dispatchers.IO) {
        Qlog.d("start")

        // An empty list returns true at once, without any request.
        if (crcUrls.isEmpty()) {
            Qlog.d("リスト空")
            return@withContext true
        }

        // 10件づつに分解する
        crcUrls.chunked(10).forEach { urls ->
            // オフラインはスキップする
            if (!Util.isNetWork()) {
                Qlog.d("non network")
                return@forEach
            }
            // Hashes are comma-joined into one query value, e.g. "a", "b" become "?hash=a,b".
            val url = "${ConfigData.accessCount}?hash=${TextUtils.join(",", urls)}"
            Qlog.d("url : $url")

            val res = HttpClient.execute(url)

            if (res.body.isNullOrBlank() || !res.isSuccessful) {
                Qlog.d("null skip")
                return@forEach
            }
            // A body that does not decode as a ReadCountModel list is dropped silently and the
            // loop moves to the next chunk.
            try {
                val items = Json.decodeFromString<List<ReadCountModel>>(res.body)
                Qlog.d("read : ${items.size}")
                DbCore.updateViewCntDB(items)
            } catch (e: Exception) {
                // 読み込み失敗は無視する
            }
        }
        Qlog.d("end")
    }

    /** 差分データの取得 */
    internal suspend fun getDataRequest() = withContext(Dispatchers.IO) {
        Qlog.d("getDataRequest")
        try {
            // This runs before baseFromDataDifference, so the difference is read after that DbCore
            // update.
            DbCore.allUnCheckState()
            // データベースを見て欠けているデータを取得
            val diffArray = DbCore.baseFromDataDifference()

            // 差分が存在すれば読み取り実施
            if (diffArray.isNotEmpty()) {
                Qlog.d("url list : $diffArray")
                val crcList = arrayListOf<Long>()
                // One CRC32 instance is reused, and reset() before each update makes every value
                // cover only its own string instead of the running total. toByteArray encodes as
                // UTF-8, and value gives the unsigned 32-bit checksum as a Long.
                val crc = CRC32()
                diffArray.forEach {
                    crc.reset()
                    crc.update(it.toByteArray())
                    crcList.add(crc.value)
                }

                // All missing entries go in one request, as comma-separated decimal checksums.
                val url = "${ConfigData.accessData}?hash=${TextUtils.join(",", crcList)}"

                val res = HttpClient.noCacheExecute(url)
                Qlog.d("getDataRequest access url: $url")
                if (res.isSuccessful) {
                    Qlog.d("getData ok")
                    val items = Json.decodeFromString<List<Item>>(res.body)
                    DbCore.insertDataDB(items)
                } else {
                    Qlog.d("err response : ${res.code}, ${res.url}")
                }
            } else {
                Qlog.d("データ取得済み")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            Qlog.d("getDataRequest : end")
        }
        true
    }

    /** Google News機能   */
    internal suspend fun getGoogleNewsBase(rssInfoList: List<RssInfo>) {
        withContext(Dispatchers.IO) {
            Qlog.d("start")
            val locale = Locale.getDefault()
            Qlog.d("${locale}.country ${locale}.language")

            rssInfoList.forEach { r ->
                val url =
                    "${r.url}?ned=${locale.country.lowercase()}&gl=${locale.country}&hl=${locale.language}"
                Qlog.d(url)
                // r.url is resolved against ConfigData.server, so a relative path is joined to the
                // server and an absolute URL replaces it.
                val input = XmlReader(URL(URL(ConfigData.server), url))

                // use closes the reader once SyndFeedInput has built the feed.
                val feed = input.use { SyndFeedInput().build(it) }

                // ベース登録用
                val baseArray: MutableList<BaseItem> = arrayListOf()
                // データ登録用
                val itemArray: MutableList<Item> = arrayListOf()
                // Dates are formatted as "yyyy-MM-dd HH:mm:ss", whose strings sort in time order,
                // and comparing rhs before lhs puts the newest entry first.
                feed.entries.sortedWith(Comparator<SyndEntry> { lhs, rhs ->
                    compareValues(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(rhs.publishedDate),
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(lhs.publishedDate)
                    )
                })
                    .forEachIndexed { index, element: SyndEntry ->
                        if (index >= MAX_RSS_COUNT) {
                            Qlog.d("${r.title} : over index : $index")
                            Qlog.d("${r.title} : reg count base:${baseArray.size}")
                            Qlog.d("${r.title} : reg count item:${itemArray.size}")

                            DbCore.insertBaseDB(baseArray)
                            DbCore.insertDataDB(itemArray)
                            return@forEach
                        }

                        var imgUrl = ""

                        // 最初の画像のURLを使う
                        for (img in element.foreignMarkup) {
                            if (img.getAttribute("medium").value == "image") {
                                Qlog.d("${img.getAttribute("url").value}")
                                imgUrl = img.getAttribute("url").value
                                break
                            } else {
                                Qlog.d("skip : ${img.getAttribute("medium").value}")
                            }
                        }

                        // The base record is added before the Item is built, so if building the
                        // Item throws, the link is still stored as a base entry without item data.
                        baseArray.add(BaseItem(r.accessTable, element.link))

                        try {
                            val info = Item(
                                r.url,
                                element.title,
                                "",
                                element.link,
                                Util.convertCrc32(element.link),
                                element.source.titleEx.value,
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(element.publishedDate),
                                ConstData.RSS_LIST_NEW,
                                0,
                                ConstData.DB_ACQUIRE_GOOGLE_NEWS,
                                imgUrl
                            )
                            Qlog.d("$index : $info")
                            itemArray.add(info)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                // 上限に達しなかった場合もここで登録する
                DbCore.insertBaseDB(baseArray)
                DbCore.insertDataDB(itemArray)
            }
        }
    }

    internal suspend fun getMatomeBase(accessUrl: String) {
        withContext(Dispatchers.IO) {
            Qlog.d("$accessUrl : start")

            val res = HttpClient.noCacheExecute(accessUrl)
            // A successful but blank body inserts nothing and is reported to analytics. A
            // non-success status is only logged. JSON decode errors are not caught here and
            // propagate to the caller.
            if (res.isSuccessful) {
                if (res.body.isNullOrBlank()) {
                    FireBase.analytics("err.DataCollectUseCase.getMatomeBase.RssResponse.isBlank")
                } else {
                    val items = Json.decodeFromString<List<BaseItem>>(res.body)
                    DbCore.insertBaseDB(items)
                }
            } else {
                Qlog.e("error : ${res.code}")
            }
            Qlog.d("$accessUrl : end")
        }
    }

    /** ベースデータの取得   */
    suspend fun getCollectRequest(title: String, beforeEndDate: String = "", num: Int = 30) =
        withContext(Dispatchers.IO) {
            Qlog.d("getCollectRequest: $title")
            // DB呼び出し
            val enabledRssInfo = rssInfoRepository.getEnableRssInfo()
            // 種別に応じて接続先を変える
            val type = rssInfoRepository.getTitleToKind(title)
            // Kinds are matched against localized string resources, so type must equal the
            // resource text exactly.
            when (type) {
                CommonData.instance.resources.getString(R.string.nomal) -> {
                    Qlog.d("NOMAL")
                    val data = enabledRssInfo.firstOrNull { it.title == title }
                    data?.run {
                        // With default arguments this sends num=30 and an empty beforeEndDate
                        // value.
                        val accessUrl = "${ConfigData.accessBase}?type=${url}&num=$num&beforeEndDate=$beforeEndDate"
                        getMatomeBase(accessUrl)
                    }
                }
                CommonData.instance.resources.getString(R.string.google_news) -> {
                    Qlog.d("GOOGLE_NEWS")
                    val data = enabledRssInfo.firstOrNull { it.title == title }
                    data?.run {
                        getGoogleNewsBase(listOf(this))
                    }
                }
                CommonData.instance.resources.getString(R.string.select) -> {
                    Qlog.d("SELECT")
                    // URL取得
                    // 該当無しは選択していないのでその時はスキップする

                    // NOMAL
                    // リクエスト
                    val requestUrl =
                        enabledRssInfo.filter { it.kind == CommonData.instance.resources.getString(R.string.nomal) }
                            .joinToString(",") { it.url }

                    if (requestUrl.isNotEmpty()) {
                        val accessUrl = "${ConfigData.accessBase}?type=${requestUrl}&num=$num&beforeEndDate=$beforeEndDate"
                        getMatomeBase(accessUrl)
                    }

                    // GOOGLE NEWS
                    val filterList =
                        enabledRssInfo.filter { it.kind == CommonData.instance.resources.getString(R.string.google_news) }
                    if (filterList.isNotEmpty()) {
                        getGoogleNewsBase(filterList)
                    }
                }
                CommonData.instance.resources.getString(R.string.rank) -> {
                    Qlog.d("RANK")
                    // Rank rows are deleted from the base table before the new ranking is fetched,
                    // so a failed request leaves no rank data.
                    rssInfoRepository.deleteRankToBaseTable()
                    // NOMAL
                    // リクエスト
                    val requestUrl =
                        enabledRssInfo.filter { it.kind == CommonData.instance.resources.getString(R.string.nomal) }
                            .joinToString(",") { it.url }.trim()

                    if (requestUrl.isNotEmpty()) {
                        // The rank endpoint gets only type and num; beforeEndDate is not sent.
                        val accessUrl = "${ConfigData.accessRank}?type=${requestUrl}&num=$num"
                        getMatomeBase(accessUrl)
                    }
                }
                else -> {
                    // An unrecognized kind fetches no base data, but getDataRequest below still
                    // runs.
                    Qlog.d("other: $title")
                }
            }

            // Collectのgetdataをすべて完了後呼び出し
            getDataRequest()
            Qlog.d("getCollectRequest : end")
        }
}
