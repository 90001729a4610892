/*
 * Fetches a page, pulls out its article body as plain text and splits that text into pieces of at
 * most MAX_SPEECH_SIZE characters. A failed request or a blank response body gives an empty list.
 */
package jp.melsaza.newsreader.domain.usecase.detail

import com.chimbori.crux.articles.ArticleExtractor
import okhttp3.HttpUrl.Companion.toHttpUrl
import jp.melsaza.newsreader.data.network.HttpClient
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import org.jsoup.nodes.Element

class TextToSpeechUseCase {
    /**
     * chunked() leaves only the last piece shorter: 4500 characters give pieces of 2000, 2000 and
     * 500.
     */
    private val MAX_SPEECH_SIZE = 2000;

    suspend fun read(url: String): List<String> {
        return withContext(Dispatchers.Default) {
            Qlog.d("speechOn")

            val entity = HttpClient.execute(url)

            if (entity.isSuccessful) {
                Qlog.d("success")
                if (entity.body.isNotBlank()) {
                    return@withContext noHtmlNeedDelete(url = url, html = entity.body)
                        .chunked(MAX_SPEECH_SIZE)
                }
            }

            listOf<String>()
        }
    }

    private suspend fun noHtmlNeedDelete(url: String, html: String): String {
        return withContext(Dispatchers.Default) {
            Qlog.d("noHtmlNeedDelete : $url")
            // toHttpUrl() throws on a malformed URL, and read() does not catch that. A null
            // document gives an empty string, which chunks to an empty list.
            val body: Element? = ArticleExtractor(url.toHttpUrl(), html)
                .extractContent().article.document

            val s = body?.text() ?: ""
            Qlog.d(s)
            s
        }
    }
}
