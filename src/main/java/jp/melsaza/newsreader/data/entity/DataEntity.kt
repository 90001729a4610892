package jp.melsaza.newsreader.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * url is the key that IGNORE inserts match on. urlHash is stored separately for lookups by hash.
 */
@Entity(tableName = "DATA")
data class DataEntity(
    @PrimaryKey @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "urlHash") val urlHash: String,
    @ColumnInfo(name = "callerUrl") val callerUrl: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "phoneticTitle") val phoneticTitle: String,
    @ColumnInfo(name = "company") val company: String,
    @ColumnInfo(name = "date") val date: String,
    @ColumnInfo(name = "stateRead") val stateRead: String,
    @ColumnInfo(name = "acquire") val acquire: String,
    @ColumnInfo(name = "viewCnt") val viewCnt: Int,
    @ColumnInfo(name = "imgUrl") val imgUrl: String,
)
