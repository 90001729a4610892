/*
 * Rewrites fetched HTML with Jsoup for display in the app's WebView. Each public convert method
 * parses its input with the page URL as base, so abs: attributes resolve, then runs commonConvert,
 * which replaces YouTube iframes and Instagram blockquotes with linked thumbnails marked
 * data-movie. After that the methods differ: Comment returns the body as is, Img rebuilds a page
 * of images and movie links, Simple wraps the body in a resource template titled from the
 * database, and Web strips overlays, ad buttons and iframes. Regexes, labels and templates come
 * from the context taken at construction.
 */
package jp.melsaza.newsreader.domain.translater

import android.content.Context
import android.text.TextUtils

import java.net.MalformedURLException
import java.net.URL

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.Qlog

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class HtmlTranslater {

    /**
     * Application context from CommonData.instance, read in init; it supplies the YouTube regex,
     * the data-movie label and the HTML template, so that instance must exist before construction.
     */
    private val mContext: Context

    init {
        Qlog.d("コンストラクタ")
        mContext = CommonData.instance
    }

    /**
     * htmlドキュメントの共通処理
     * @param document htmlドキュメント
     * @return 加工済みのhtmlドキュメント
     */
    private fun commonConvert(document: Document): Document {

        // タグを維持
        document.outputSettings().prettyPrint(false)

        // 各種変換
        convertYoutube(document)
        convertInstagram(document)

        return document
    }


    /**
     * imgurの画像をを事前に読み込むように仕様に
     * @param document
     */
    private fun convertImgur(document: Document) {
        // 埋め込み用スクリプトを除去
        document.getElementsByAttributeValue("src", "//s.imgur.com/min/embed.js").remove()

        for (element in document.getElementsByClass("imgur-embed-pub")) {
            try {
                Qlog.d(element)
                val url = TextUtils.htmlEncode("https://i.imgur.com/" + element.attr("data-id") + ".jpg")
                Qlog.d("url : $url")
                // The replacement is inserted before removal, because after() needs the element
                // still attached to the tree; htmlEncode above escapes quotes for the
                // single-quoted attributes.
                element.after("<a href='$url'><img src='$url'></a>")
                element.remove()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Instagramからの埋め込みタグを自前用に変換
     * @param document
     */
    private fun convertInstagram(document: Document) {
        // Only blockquotes with class instagram-media are rewritten; the Elements list is built
        // before the loop, so removing elements inside it does not disturb iteration.
        for (element in document.getElementsByTag("blockquote")) {
            if (!element.hasClass("instagram-media")) {
                continue
            }

            // 1番目のAタグのみを対象
            var url: CharSequence = ""
            var text: CharSequence = ""
            // abs:href resolves the link against the base URL; a href that cannot be resolved
            // gives an empty string, and the blockquote is then skipped.
            for (childElement in element.getElementsByTag("a")) {
                url = childElement.attr("abs:href")
                text = childElement.text()
                break
            }
            // URLなしは無視
            if (url.isEmpty() || text.isEmpty()) {
                continue
            }

            val urlMove = String.format(
                    """<a data-movie='%3${'$'}s' href='%1${'$'}s'>%n    <div style='position: relative;'>%n        <img style='width: 100%%;' src='%1${'$'}smedia/?size=m'>%n        <img style='position: absolute; top: 0; right: 0; bottom:0; left: 0; margin: auto; width: 20%%;'src='http://newsreader-assets.example/common/play_circle.png'>%n    </div>%n    <p>%2${'$'}s</p>%n</a>""",
                    TextUtils.htmlEncode(url.toString()),
                    TextUtils.htmlEncode(text.toString()),
                    mContext.resources.getString(R.string.data_youtube))
            element.after(urlMove)
            element.remove()
        }
    }

    /**
     * Youtubeからの埋め込みタグを自前用に変換
     * @param document
     */
    private fun convertYoutube(document: Document) {

        // 対象URL : https://www.youtube.com/embed/xxx(ID)
        for (element in document.getElementsByTag("iframe")) {
            // The resource regex must match the whole resolved src, since Regex.matches checks the
            // entire string.
            val url = element.attr("abs:src")
            val regex = mContext.resources.getString(R.string.url_youtube).toRegex()
            if (!regex.matches(url)) {
                continue
            }

            try {
                val urlOrign = URL(element.attr("abs:src"))
                var urlPath = urlOrign.path
                urlPath = urlPath.replace("/embed/".toRegex(), "")
                val urlMove = String.format(
                        """<a data-movie='%4${'$'}s' href='%1${'$'}s://%2${'$'}s/watch?v=%3${'$'}s'>%n    <div style='position: relative;'>%n        <img style='width: 100%%;' src='http://i.ytimg.com/vi/%3${'$'}s/hqdefault.jpg'>%n        <img style='position: absolute; top: 0; right: 0; bottom:0; left: 0; margin: auto; width: 20%%;'src='http://newsreader-assets.example/common/play_circle.png'>%n    </div>%n</a>""",
                        TextUtils.htmlEncode(urlOrign.protocol),
                        TextUtils.htmlEncode(urlOrign.host),
                        TextUtils.htmlEncode(urlPath),
                        mContext.resources.getString(R.string.data_youtube))
                Qlog.d("urlMove : $urlMove")
                element.after(urlMove)
                element.remove()
            } catch (e: MalformedURLException) {
                // A src that passes the regex but cannot be parsed as a URL keeps its iframe.
                e.printStackTrace()
            }

        }
    }

    /**
     * コメント一覧ページのドキュメント変換
     * @param url webview読み込み済みのURL
     * @param body bodyタグそのもの +　独自タグ
     */
    fun convertStringComment(url: String, body: String): String {
        Qlog.d("convertStringSimple")

        // 処理後htmlのドキュメント
        val document = Jsoup.parse(body, url)
        document.outputSettings().prettyPrint(false)

        // 各種変換
        commonConvert(document)

        // 処理後のHTMLをそのまま出力
        return document.html()
    }

    /**
     * 画像のみ表示の場合のドキュメント変換
     * @param url webview読み込み済みのURL
     * @param response bodyタグそのもの
     */
    fun convertStringImg(url: String, response: String): String {
        Qlog.d("convertStringImg")
        if (response.isEmpty()) {
            Qlog.d("データなし")
            return ""
        }

        // ドキュメント生成
        val document = Jsoup.parse(response, url)
        document.outputSettings().prettyPrint(false)

        // スタイルを当て込めるように変形
        val template = mContext.resources.getString(R.string.html_template)

        // ************************************************
        // 本文用imgタグをドキュメントの後ろに挿入
        // ************************************************
        val bufferBody = StringBuffer()

        // Images are collected before commonConvert, so the thumbnails it inserts are not listed
        // here; each image with a resolvable src is wrapped in a link to that absolute URL, and
        // the others are skipped.
        val img = document.select("img")
        val itrImg = img.iterator()
        while (itrImg.hasNext()) {
            val node = itrImg.next()
            if (node.attr("abs:src").isNotEmpty()) {
                bufferBody.append(String.format("<a href='%1${'$'}s'>%2${'$'}s</a><br>%n", TextUtils.htmlEncode(node.attr("abs:src")), node.outerHtml()))
            }
        }
        // 各種変換
        commonConvert(document)

        //変換後の本文データ
        val dataYoutube = document.getElementsByAttribute("data-movie")
        // Converted movie elements follow the images as their inner HTML, meaning the thumbnail
        // div without its surrounding link.
        for (p in dataYoutube) {
            bufferBody.append(String.format("%1${'$'}s%n", p.html()))
        }

        // The template is filled positionally with the page title, the charset name and the
        // assembled body.
        return String.format(template, document.title(), "UTF-8", bufferBody.toString())
    }

    /**
     * 最低限の整形をする場合の変換
     * @param url webview読み込み済みのURL
     * @param body bodyタグそのもの +　独自タグ
     */
    fun convertStringSimple(url: String, body: String): String {
        Qlog.d("convertStringSimple")

        // Any failure, in the database lookup of the item for this URL or in the template format,
        // returns the body unconverted.
        try {
            // 再構築
            val dataUrl = DbCore.getUrlToItem(url)
            // スタイルを当て込めるように変形
            val template = CommonData.instance.resources.getString(R.string.html_template)
            // The stored item's title, the charset and the raw body fill the template, and the
            // whole page is then parsed.
            val html = String.format(template, dataUrl.title, "UTF-8", body)

            // 処理後htmlのドキュメント
            val document = Jsoup.parse(html, url)
            document.outputSettings().prettyPrint(false)
            // 各種変換
            commonConvert(document)

            // 処理後のHTMLをそのまま出力
            return document.html()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return body
    }

    /**
     * 最大限の整形をする場合の変換。外部要素を除外して取得
     * @param url webview読み込み済みのURL
     * @param response bodyタグそのもの
     * @param isImgur 特定の例の場合だけimgurを画像読み込みするように
     */
    fun convertStringWeb(url: String, response: String, isImgur: Boolean): String {
        Qlog.d("convertStringWeb")
        if (response == "") {
            Qlog.d("空データ")
            return ""
        }
        // ドキュメント生成
        val document = Jsoup.parse(response, url)
        // commonConvert below must run before the iframe removal, so YouTube iframes survive as
        // thumbnail links instead of being dropped.
        document.outputSettings().prettyPrint(false)
        // 各種変換
        commonConvert(document)

        // オーバーレイ要素を削除
        val overray = document.getElementById("over_ray_id")
        if (overray != null) {
            overray.remove()
        }
        // 下部広告ボタンを削除
        val ldb = document.getElementsByClass("btn-ldb-bottomAdd")
        if (ldb != null) {
            ldb.remove()
        }
        // iframeを除去
        val iframe = document.getElementsByTag("iframe")
        if (iframe != null) {
            iframe.remove()
        }
        // Imgur embeds are rewritten only on request, after iframes are gone; their replacement is
        // plain links and images.
        if (isImgur) {
            convertImgur(document)
        }
        return document.html()
    }


    /**
     * ソースのタイトルを取得
     * @return タイトル
     */
    fun getTitle(response: String): String {
        // Parses without a base URL, since only the title text is read; empty input short-circuits
        // to an empty string.
        if (response.isEmpty()) {
            Qlog.d("空データ")
            return ""
        }
        val document = Jsoup.parse(response)
        return document?.title() ?: ""
    }

}
