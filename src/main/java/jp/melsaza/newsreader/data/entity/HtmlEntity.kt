package jp.melsaza.newsreader.data.entity

import g.c0
import g.d0
import jp.melsaza.newsreader.utils.Qlog

class HtmlEntity(
        var url: String = "") {
    // デフォルトで失敗にしておく
    var code = 400
    var body: String = ""
    val isSuccessful: Boolean get() = code in 200..299

    fun setResponse(response: c0) {
        Qlog.d("setResponse")
        try {
            url = response.v().j().toString()
            code = response.h()
            val responseBody: d0? = response.c()
            body = responseBody?.i() ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            // On any exception all fields reset, so a status set before a failing body read is
            // never kept as success.
            code = 400
            url = ""
            body = ""
        }
    }
}
