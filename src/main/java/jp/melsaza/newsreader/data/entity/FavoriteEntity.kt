package jp.melsaza.newsreader.data.entity

import androidx.room.ColumnInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the JSON keys. Not a table: RssListDao.favoriteEntity fills it from a DATA row
 * and echoes uid from its argument.
 */
@Serializable
data class FavoriteEntity(
    val uid: String,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "urlHash") @SerialName(value="url_hash") val urlHash: String,
    @ColumnInfo(name = "callerUrl") @SerialName(value="caller_url") val callerUrl: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "phoneticTitle") @SerialName(value="phonetic_title") val phoneticTitle: String,
    @ColumnInfo(name = "company") val company: String,
    @ColumnInfo(name = "date") val date: String,
    @ColumnInfo(name = "acquire") val acquire: String,
    @ColumnInfo(name = "imgUrl") @SerialName(value="titleimg_url") val imgUrl: String,
)
