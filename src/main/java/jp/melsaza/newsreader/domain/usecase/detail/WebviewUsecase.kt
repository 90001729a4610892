/*
 * Once a page finishes loading, finds its rel="next" link and passes that URL to
 * HttpClient.enqueue.
 */
package jp.melsaza.newsreader.domain.usecase.detail

import jp.melsaza.newsreader.data.network.HttpClient
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import org.jsoup.Jsoup

class WebviewUsecase {
    suspend fun pageFinished(nowUrl: String) {
        Qlog.d("pageFinished")

        Qlog.d("now url : $nowUrl")
        withContext(Dispatchers.Default) {
            Qlog.d("onComplete")

            val entity = HttpClient.getCacheOrNetwork(nowUrl)

            // "abs:href" resolves the link against nowUrl, so "page2.html" becomes absolute.
            // attr() reads the first matching element that has the attribute and returns an empty
            // string when none do.
            val readMoreUrl = Jsoup.parse(entity.body, nowUrl)
                .getElementsByAttributeValue("rel", "next")
                .attr("abs:href")

            if (!readMoreUrl.isNullOrEmpty()) {
                Qlog.d("get read more url : $readMoreUrl")
                HttpClient.enqueue(readMoreUrl)
            }
        }
    }
}
