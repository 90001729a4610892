/*
 * Fetches an image over HTTP on the IO dispatcher and returns the response body as a stream. It
 * uses one shared OkHttp client whose connect, read and write timeouts are each 30 seconds.
 */
package jp.melsaza.newsreader.data.network

import java.io.InputStream
import java.util.concurrent.TimeUnit

import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.newsreader.utils.Util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

object ImageDownloader {

    /**
     * 画像を取得する
     *
     * @param   urlString  画像のurl文字列
     * @return  画像データの入力ストリーム
     */
    suspend fun getInputStream (urlString: String):InputStream? =
        withContext(Dispatchers.IO) {
            Qlog.d("url : $urlString")
            var inputStream: InputStream? = null

            // When Util.isNetWork() reports no connection, no request is made and null is
            // returned.
            if (Util.isNetWork()) {
                val request = Request.Builder()
                    .url(urlString)
                    .build()
                try {
                    // The body stream stays tied to the open response, so the caller must close
                    // the stream to free the connection. A non-success status closes the response
                    // at once and yields null.
                    inputStream = downloader.newCall(request).execute()
                        .let {
                            if (it.isSuccessful) {
                                it.body?.byteStream()
                            } else {
                                it.close()
                                null
                            }
                        }
                }catch (e: Exception) {
                    Qlog.e("$e.cause")
                    Qlog.e(e.message.toString())
                    e.printStackTrace()
                }
            }
            Qlog.d("no network")
            return@withContext inputStream
        }

    /**
     * ダウンローダー
     */
    var downloader: OkHttpClient =
        OkHttpClient()
            .newBuilder()
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
            .build()
}
