/*
 * Mutable result of loading a page for the WebView; code starts as 400, so isSuccessful stays
 * false until a real 2xx status is set.
 */
package jp.melsaza.newsreader.domain.models

import java.net.HttpURLConnection

data class WebViewModel(
    var url: String = "",
    var code: Int = HttpURLConnection.HTTP_BAD_REQUEST,
    var body: String = "",
    var title: String = "",

    var mimeType: String = "text/html",
    var encoding: String = "UTF-8"
){
    val isCheckData: Boolean
        get() = (url.length > 0) && (body.length > 0)

    val isSuccessful: Boolean
        get() = 200 <= code && code <= 299
}
