/*
 * Looks up an article's title by its URL through RssInfoRepository, running the lookup on
 * Dispatchers.Default instead of the caller's thread.
 */
package jp.melsaza.newsreader.domain.usecase.detail

import jp.melsaza.newsreader.data.repository.RssInfoRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleInformationUseCase {

    /**
     * URLから記事タイトルを取得する
     */
    suspend fun loadTitle(url: String): String {
        return withContext(Dispatchers.Default) {
            val mRssInfoRepository = RssInfoRepository()
            mRssInfoRepository.getUrlToTitle(url)

        }
    }

}
