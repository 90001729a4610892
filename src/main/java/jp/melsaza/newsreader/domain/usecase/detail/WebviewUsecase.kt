package jp.melsaza.newsreader.domain.usecase.detail

import jp.melsaza.newsreader.data.network.HttpClient
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.f_2
import kotlinx.coroutines.x0
import org.jsoup.b_2

class WebviewUsecase {
    suspend fun pageFinished(nowUrl: String) {
        Qlog.d("pageFinished")

        Qlog.d("now url : $nowUrl")
        f_2.e(x0.a()) {
            Qlog.d("onComplete")

            val entity = HttpClient.getCacheOrNetwork(nowUrl)

            // Only a link marked rel="next" is looked up, using nowUrl as the base.
            val readMoreUrl = b_2.c(entity.body, nowUrl)
                .p2("rel", "next")
                .b("abs:href")

            // A page without a next link enqueues nothing.
            if (!readMoreUrl.isNullOrEmpty()) {
                Qlog.d("get read more url : $readMoreUrl")
                HttpClient.enqueue(readMoreUrl)
            }
        }
    }
}
