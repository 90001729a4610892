/*
 * Fetches HTML as HtmlEntity objects off the main thread, with each method switching to the IO
 * dispatcher before calling HttpClient. getHtml goes through HttpClient.getCacheOrNetwork, while
 * getNoCacheHtml and getCommentHtml use noCacheExecute. The comment request targets a configured
 * endpoint rather than the page URL itself.
 */
package jp.melsaza.newsreader.data.repository

import jp.melsaza.newsreader.data.entity.HtmlEntity
import jp.melsaza.newsreader.data.network.HttpClient
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.newsreader.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HtmlRepository() : HtmlRepositoryInterface {

    //---------------------------------------------------------------------------------------
    // init{} コンストラクタ
    //---------------------------------------------------------------------------------------
    init {
        Qlog.d("コンストラクタ")
    }

    override suspend fun getCommentHtml(url: String): HtmlEntity =
        withContext(Dispatchers.IO) {
            // The page URL is reduced by Util.removeQueryAndCrc32, and the result is appended to
            // ConfigData.accessComment as the hash query parameter.
            var requestUrl = ConfigData.accessComment + "?hash=" + Util.removeQueryAndCrc32(url)
            Qlog.d("getCommentHtml : $requestUrl")
            return@withContext HttpClient.noCacheExecute(requestUrl)
        }

    override suspend fun getHtml(url: String): HtmlEntity {
        return withContext(Dispatchers.IO) {
            Qlog.d(url)
            return@withContext HttpClient.getCacheOrNetwork(url)
        }
    }

    override suspend fun getNoCacheHtml(url: String): HtmlEntity {
        return withContext(Dispatchers.IO) {
            Qlog.d(url)
            return@withContext HttpClient.noCacheExecute(url)
        }
    }

}
