package jp.melsaza.newsreader.domain.entities

/**
 * Every field has a default, so RssInfo() is valid; status 0 equals ConstData.ENABLE.
 */
data class RssInfo(
    var title: String = "",
    var url: String = "",
    var accessTable: String = "",
    var kind: String = "",
    var status: Int = 0
)
