/*
 * Builds the WebViewModel results for the detail screen on the IO dispatcher. Each fetching method
 * gets raw HTML through mRepository and reshapes it with HtmlTranslater. It sets code to the
 * repository's code when the result is non-blank, and to 400 when it is blank. getCache instead
 * points at a saved archive file, and getWeb returns code 203 without a body for URLs it skips.
 */
package jp.melsaza.newsreader.domain.usecase.detail

import android.content.Context
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.data.repository.HtmlRepository
import jp.melsaza.newsreader.data.repository.HtmlRepositoryInterface
import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.domain.models.WebViewModel
import jp.melsaza.newsreader.domain.translater.HtmlTranslater
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

class HtmlUsecase {

    /**
     * This is a var typed by the interface, so another HtmlRepositoryInterface can be assigned
     * after construction.
     */
    var mRepository: HtmlRepositoryInterface
    var mContext : Context

    init{
        Qlog.d("コンストラクタ")
        mRepository = HtmlRepository()
        mContext = CommonData.instance
    }

    suspend fun getCache(url:String): WebViewModel {
        return withContext(Dispatchers.IO) {
            Qlog.d("getCache : $url")
            val model = WebViewModel()

            // Points at the saved archive file, named by the URL's hash under
            // cacheDir/simple-cache. The code is set to OK without opening the file.
            model.url = "file://" + CommonData.instance.cacheDir + "/simple-cache/" + RssInfoRepository().getUrlToHash(url) + ".mht"
            model.mimeType = "application/x-webarchive-xml"
            // The title comes from the stored item for this URL, not from the archive file.
            val rssItem = DbCore.getUrlToItem(url)
            model.title = rssItem.title
            model.code = HttpURLConnection.HTTP_OK
            Qlog.d("model : $model")

            return@withContext model
        }
    }

    suspend fun getComment(url : String): WebViewModel {
        return withContext(Dispatchers.IO) {
            Qlog.d("getComment")
            var model = WebViewModel()

            // コメント部のみを取得
            val cHtml = mRepository.getCommentHtml(url)

            model.url = cHtml.url
            model.body = HtmlTranslater().convertStringComment(cHtml.url, cHtml.body)
            // The comment-only conversion serves only as a test. When it is non-blank, the body is
            // rebuilt from the raw HTML with convertStringWeb, and that replaces the comment-only
            // text.
            if (model.body.isNotBlank()) {
                model.code = cHtml.code
                model.body = HtmlTranslater().convertStringWeb(cHtml.url, cHtml.body,false)
            }else{
                // A blank comment result leaves the body blank and reports 400 instead of the
                // repository's code.
                model.code = HttpURLConnection.HTTP_BAD_REQUEST
            }

            model
        }
    }

    suspend fun getImage(url : String): WebViewModel {
        return withContext(Dispatchers.IO) {
            Qlog.d("getImage")
            var model = WebViewModel()

            // 画像のみを取得
            val cHtml = mRepository.getHtml(url)

            model.url = cHtml.url
            // Only the images are kept. If the page yields none, the blank body is answered with
            // code 400.
            model.body = HtmlTranslater().convertStringImg(cHtml.url, cHtml.body)
            if (model.body.isNotBlank()) {
                model.code = cHtml.code
            }else{
                model.code = HttpURLConnection.HTTP_BAD_REQUEST
            }

            model
        }
    }
    suspend fun getWeb(url : String): WebViewModel {
        return withContext(Dispatchers.IO) {
            Qlog.d("getWeb : $url")
            val model = WebViewModel()

            // 通常
            val cHtml = mRepository.getHtml(url)

            // youtubeはスキップ
            if (url.matches(mContext.resources.getString(R.string.url_youtube).toRegex())) {
                Qlog.d("スキップ : $url")
                model.url = url
                // A skipped URL returns the original URL with code 203, with no body or title.
                model.code = 203
                return@withContext model
            }

            // instagramはスキップ
            if (url.matches(
                    mContext.resources.getString(R.string.url_instagram).toRegex()
                )
            ) {
                Qlog.d("スキップ : $url")
                model.url = url
                model.code = 203
                return@withContext model
            }

            // 画像はスキップ
            if (ConstData.IMG_EXTENSION.contains(url.substring(url.lastIndexOf(".") + 1))) {
                Qlog.d("スキップ : $url")
                model.url = url
                model.code = 203
                return@withContext model
            }
            model.url = cHtml.url
            model.body = HtmlTranslater().convertStringWeb(cHtml.url, cHtml.body,false)
            if (model.body.isNotBlank()) {
                model.code = cHtml.code
                // The title is read from the converted body rather than the raw HTML.
                model.title = HtmlTranslater().getTitle(model.body)
            }else{
                model.code = HttpURLConnection.HTTP_BAD_REQUEST
            }
            model
        }
    }

}
