/*
 * Holds one news item as a kotlinx.serialization record whose snake_case JSON keys map onto
 * camelCase properties; every field is mutable and has a default.
 */
package jp.melsaza.newsreader.domain.models

import java.text.SimpleDateFormat
import java.util.Date
import jp.melsaza.newsreader.data.value.ConstData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An Item built without a date gets the current local time, formatted as yyyy-MM-dd HH:mm:ss.
 */
@Serializable
data class Item(

    @SerialName("caller_url")
    var callerUrl: String = "",

    var title: String = "",

    @SerialName("phonetic_title")
    var phoneticTitle: String = "",

    var url: String = "",

    @SerialName("url_hash")
    var urlHash: String = "",

    var company: String = "",

    var date: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()),

    var stateRead: String = ConstData.RSS_LIST_NEW,

    @SerialName("cnt")
    var viewCnt: Int = 0,

    var acquire: String = ConstData.DB_ACQUIRE_MATOME,

    @SerialName("img_url")
    var imgUrl: String = "",

)
