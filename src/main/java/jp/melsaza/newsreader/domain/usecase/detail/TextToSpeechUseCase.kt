package jp.melsaza.newsreader.domain.usecase.detail

import e.b.a.a.b_2
import g.u
import jp.melsaza.newsreader.data.network.HttpClient
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.f_2
import kotlinx.coroutines.x0
import org.jsoup.nodes.h_2

class TextToSpeechUseCase {
    /**
     * Page text is split into chunks of at most this many characters. For example, 4500 characters
     * give chunks of 2000, 2000 and 500.
     */
    private val MAX_SPEECH_SIZE = 2000;

    suspend fun read(url: String): List<String> {
        return f_2.e(x0.a()) {
            Qlog.d("speechOn")

            val entity = HttpClient.execute(url)

            if (entity.isSuccessful) {
                Qlog.d("success")
                if (entity.body.isNotBlank()) {
                    return@e noHtmlNeedDelete(url = url, html = entity.body)
                        .chunked(MAX_SPEECH_SIZE)
                }
            }

            // A failed request or a blank body returns an empty list.
            listOf<String>()
        }
    }

    private suspend fun noHtmlNeedDelete(url: String, html: String): String {
        return f_2.e(x0.a()) {
            Qlog.d("noHtmlNeedDelete : $url")
            val body: h_2? = b_2(u.b.d(url), html)
                .a().b().b()

            // With no body element, the text is empty, and an empty string chunks to an empty
            // list.
            val s = body?.p3() ?: ""
            Qlog.d(s)
            s
        }
    }
}
