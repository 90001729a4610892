package jp.melsaza.newsreader.data.entity

/**
 * RSS実体
 *
 */
data class RssInfoEntity(
    val num: Int,
    val title: String,
    val url: String,
    val accessTable: String,
    val kind: String,
    var status: Int
)
