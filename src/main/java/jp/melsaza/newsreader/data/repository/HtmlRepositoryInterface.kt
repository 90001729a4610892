/*
 * Declares the suspend HTML-fetching contract implemented by HtmlRepository for comment, cached
 * and uncached pages.
 */
package jp.melsaza.newsreader.data.repository

import jp.melsaza.newsreader.data.entity.HtmlEntity

interface HtmlRepositoryInterface {
    suspend fun getCommentHtml(url: String): HtmlEntity
    suspend fun getHtml(url: String): HtmlEntity
    suspend fun getNoCacheHtml(url: String): HtmlEntity
}
