/*
 * Captures the result of one OkHttp call: setResponse copies in the request URL, status code and
 * body text, and isSuccessful then judges the stored code.
 */
package jp.melsaza.newsreader.data.entity

import okhttp3.Response
import okhttp3.ResponseBody
import jp.melsaza.newsreader.utils.Qlog

class HtmlEntity(
        var url: String = "") {
    // デフォルトで失敗にしておく
    var code = 400
    var body: String = ""
    /**
     * For example, 204 counts as a success, while 301 or 404 do not.
     */
    val isSuccessful: Boolean get() = code in 200..299

    fun setResponse(response: Response) {
        Qlog.d("setResponse")
        try {
            url = response.request.url.toString()
            code = response.code
            val responseBody: ResponseBody? = response.body
            // A missing body leaves an empty string.
            body = responseBody?.string() ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while reading resets all three fields, so isSuccessful reads false.
            code = 400
            url = ""
            body = ""
        }
    }
}
