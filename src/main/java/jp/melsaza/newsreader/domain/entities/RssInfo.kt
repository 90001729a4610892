package jp.melsaza.newsreader.domain.entities

import jp.melsaza.newsreader.data.value.ConstData

/**
 * Every field has a default, so RssInfo() is valid and enabled.
 */
data class RssInfo(
    var title: String = "",
    var url: String = "",
    var accessTable: String = "",
    var kind: String = "",
    var status: Int = ConstData.ENABLE
)
