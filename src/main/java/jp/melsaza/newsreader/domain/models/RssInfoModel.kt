/*
 * Mutable holder for one feed item: every text field defaults to empty, the type to RSS and the
 * image resource id to 0.
 */
package jp.melsaza.newsreader.domain.models

import jp.melsaza.newsreader.data.value.ConstData

data class RssInfoModel(
    var type: ConstData.ItemType = ConstData.ItemType.RSS,

    var state: String = "",
    var date: String = "",
    var read: String = "",
    var company: String = "",
    var title: String = "",

    var url : String = "",
    var urlHash: String = "",
    var imgUrl: String  = "",

    var imgRsc: Int = 0,
    var acquire: String = ""
)
