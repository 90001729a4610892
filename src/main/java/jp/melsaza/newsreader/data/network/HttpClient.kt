/*
 * Wraps one shared OkHttp client, built once with 30-second timeouts, a 1 MB disk cache and
 * connection retry, behind GET and POST helpers that differ in cache policy and in whether they
 * block, suspend on the IO dispatcher or enqueue with a Callback. The suspending GET helpers build
 * an HtmlEntity for the URL and fill it through setResponse. If the call throws, they return the
 * entity unfilled instead. getCacheOrNetwork chains getCache and execute. The stream helpers hand
 * open responses to the caller, and queueCancel looks up running calls through mClient's
 * dispatcher.
 */
package jp.melsaza.newsreader.data.network

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

import jp.melsaza.newsreader.data.entity.HtmlEntity
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.Qlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Cache
import okhttp3.Call
import okhttp3.CacheControl
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object HttpClient {
    /**
     * Every helper and queueCancel read this at call time, so a replacement client affects all
     * later requests and hides calls made on the old one from queueCancel.
     */
    internal var mClient: OkHttpClient
    /**
     * Falls back to the fixed string only when the http.agent property is null. Every request
     * except executeStream sends this, a space and AGENT_ADD as its User-Agent.
     */
    internal val AGENT = System.getProperty("http.agent") ?: "Dalvik/2.1.0 (Linux; U; Android 9; Android SDK built for x86 Build/PSR1.180720.012)"
    private const val AGENT_ADD: String = "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.105 Mobile Safari/537.36"

    /**
     * Limits how many enqueued calls run at once; further enqueued calls wait in the dispatcher.
     * Blocking execute calls are not counted against this limit.
     */
    private const val MAX_REQUEST = 3
    private const val CACHE_FOLDER = "http-cache"
    private const val CACHE_SIZE = 1024 * 1024 // 1 MB

    init {
        Qlog.d("コンストラクタ")
        // Runs on first access to the object, so CommonData.instance must already hold a usable
        // cacheDir by then.
        val cacheDir = File(CommonData.instance.cacheDir, CACHE_FOLDER)
        mClient = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cache(Cache(cacheDir, CACHE_SIZE.toLong()))
                .retryOnConnectionFailure(true)
                .build()

        val dispatcher = mClient.dispatcher
        dispatcher.maxRequests = MAX_REQUEST
    }

    /**
     * Default for the enqueue helpers: it ignores failures but closes a received response, so its
     * connection is released even when the caller wants no result.
     */
    private fun doNothingCallback(): Callback {
        return object : Callback {
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) {
                response.body?.close()
                response.close()
            }
        }
    }


    /**
     * キャッシュ(最大60分)を使って非同期でGETする
     */
    fun enqueue(url: String,
                callback: Callback = doNothingCallback()) {

        // maxAge of 60 minutes lets the cache answer with a stored response up to an hour old.
        // Older or missing entries go to the network.
        val request = Request.Builder()
                .url(url)
                .get()
                .header("User-Agent", AGENT + " " + AGENT_ADD)
                .cacheControl(CacheControl.Builder()
                        .maxAge(60, TimeUnit.MINUTES)
                        .build())
                .build()

        mClient.newCall(request).enqueue(callback)
    }

    /**
     * キャッシュ(最大60分)を使ってGETする。取得エラーの場合はレスポンスのないHtmlEntityを返す
     */
    suspend fun execute(url: String) : HtmlEntity {
        return withContext(Dispatchers.IO) {
            val html = HtmlEntity(url)
            val request = Request.Builder()
                    .url(url)
                    .get()
                    .header("User-Agent", AGENT + " " + AGENT_ADD)
                    .cacheControl(CacheControl.Builder()
                            .maxAge(60, TimeUnit.MINUTES)
                            .build())
                    .build()

            // If execute throws, the entity goes back without any response data. An IOException
            // inside setResponse is logged, and the partly filled entity is returned after use has
            // closed the response.
            val c =
                    try {
                        mClient.newCall(request).execute()
                    } catch (e: IOException) {
                        Qlog.d("データ取得エラー : $url")
                        return@withContext html
                    }
            try {
                c.use { response -> html.setResponse(response) }
            } catch (e: IOException) {
                Qlog.d("データ取得エラー : $url")
            }
            html
        }
    }

    /**
     * キャッシュを使わずにPOSTする
     *
     * 失敗の場合はfalse
     */
        suspend fun executePost(url: String, requestBody: RequestBody): Boolean {
        // Any Exception, including a failure to build the request, leaves success false. Otherwise
        // the result is the response's isSuccessful, meaning a 2xx code. The body is logged only
        // as an object string, never read.
        return withContext(Dispatchers.IO) {
            var success = false
            try {
                Qlog.d("url : $url")
                Qlog.d("requestBody contentType : " + requestBody.contentType())
                Qlog.d("requestBody : $requestBody")
                val request: Request = Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .header("User-Agent", AGENT + " " + AGENT_ADD)
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build()
                val c = mClient.newCall(request).execute()
                success = c.use {
                    Qlog.d(it.code)
                    Qlog.d(it.message)
                    Qlog.d("${it.body}")
                    it.isSuccessful
                }
            } catch (e: Exception) {
                Qlog.d("データ取得エラー : $url")
            }
            success
        }
    }

    /**
     * キャッシュを使わずにPOSTし、成功した場合はレスポンスボディのストリームを返す
     */
        @Throws(IOException::class)
        fun executePostStream(url: String, requestBody: RequestBody): InputStream? {
        // Exceptions from execute propagate. A non-2xx response is closed and yields null, and a
        // success with a null body also yields null.
        var stream : InputStream? = null
        val request = Request.Builder()
                .url(url)
                .post(requestBody)
                .header("User-Agent", AGENT + " " + AGENT_ADD)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build()

        val c =
                mClient.newCall(request).execute()

        if (c.isSuccessful) {
            // The response stays open: the caller closes the returned stream, which closes it.
            stream = c.body?.byteStream()
        } else {
            c.close()
        }
        return stream
    }

        /**
         * Returns the response unclosed, so the caller must close it. Unlike the other helpers, it
         * sets no User-Agent header.
         */
        @Throws(IOException::class)
        fun executeStream(url: String): Response {
        Qlog.d("url : $url")
        val request = Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build()

        return mClient.newCall(request).execute()
    }



    /**
     * キャッシュのみから取得する。キャッシュが無い場合はbodyを空にする
     */
    suspend fun getCache(url: String): HtmlEntity {
        return withContext(Dispatchers.IO) {
            Qlog.d("url : $url")
            val html = HtmlEntity(url)
            try {
                val request = Request.Builder()
                        .url(url)
                        .get()
                        .header("User-Agent", AGENT + " " + AGENT_ADD)
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build()
                // newBuilder().build() shares mClient's cache, pool and dispatcher. With
                // FORCE_CACHE and no usable entry, OkHttp answers with an unsuccessful 504
                // response rather than throwing.
                html.setResponse(mClient.newBuilder().build().newCall(request).execute())
                if (!html.isSuccessful) {
                    Qlog.d("cache not found")
                    // Callers of a cache miss therefore see an empty body, not whatever the
                    // unsatisfiable response carried.
                    html.body = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            html
        }
    }


    /**
     * キャッシュに無ければネットワークから取得する
     */
    suspend fun getCacheOrNetwork(url: String): HtmlEntity {
        return withContext(Dispatchers.IO) {
            // Goes to the network only when the cache lookup was not successful. execute handles
            // IOException itself, and any other exception from it falls back to the cache-miss
            // entity.
            val html = getCache(url)
            if (!html.isSuccessful) {
                try {
                    return@withContext execute(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Qlog.d("キャッシュ対応")
            }
            html
        }
    }

    /**
     * キャッシュを使わずに非同期でGETする
     */
    fun noCacheEnqueue(url: String,
                       callback: Callback = doNothingCallback()) {
        val request = Request.Builder()
                .url(url)
                .get()
                .header("User-Agent", AGENT + " " + AGENT_ADD)
                .cacheControl(CacheControl.FORCE_NETWORK) //これでキャッシュを無視するぜ
                .build()
        mClient.newCall(request).enqueue(callback)
    }

    /**
     * Same flow as execute, but FORCE_NETWORK skips the cache for reading, and errors are logged
     * at error level with the exception message.
     */
    suspend fun noCacheExecute(url: String): HtmlEntity {
        return withContext(Dispatchers.IO) {
            Qlog.d(url)
            val html = HtmlEntity(url)
            val request = Request.Builder()
                    .url(url)
                    .get()
                    .header("User-Agent", AGENT + " " + AGENT_ADD)
                    .cacheControl(CacheControl.FORCE_NETWORK) //これでキャッシュを無視するぜ
                    .build()

            val c: Response
            try {
                c = mClient.newCall(request).execute()
            } catch (e: IOException) {
                Qlog.e("データ取得エラー : " + e.message)
                return@withContext html
            }
            try {
                c.use { response -> html.setResponse(response) }
            } catch (e: IOException) {
                Qlog.e("データ取得エラー : " + e.message)
            }
            html
        }
    }

        /**
         * Fire-and-forget POST that bypasses the cache. With the default callback, its outcome is
         * discarded.
         */
        fun noCachePostEnqueue(url: String,
                                    requestBody: RequestBody,
                                    callback: Callback = doNothingCallback()) {
        val request = Request.Builder()
                .url(url)
                .post(requestBody)
                .header("User-Agent", AGENT + " " + AGENT_ADD)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build()
        mClient.newCall(request).enqueue(callback)
    }

    /**
     * Only running calls are checked, so a call still waiting behind MAX_REQUEST is not cancelled.
     * Matching compares the exact string of OkHttp's parsed URL, so the argument must equal that
     * form. Every matching call is cancelled, not just the first.
     */
    fun queueCancel(url: String) {
        val list = mClient.dispatcher.runningCalls()
        for (call in list) {
            if (call.request().url.toString() == url) {
                Qlog.d("queue cancel url : $url")
                call.cancel()
            }
        }
    }
}
