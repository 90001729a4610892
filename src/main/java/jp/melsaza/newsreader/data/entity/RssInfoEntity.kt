package jp.melsaza.newsreader.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * RSS実体
 *
 */
@Entity(tableName = "RSS_INFO", primaryKeys = ["title"])
data class RssInfoEntity(
    val num: Int,
    val title: String,
    val url: String,
    @ColumnInfo(name = "access_table") val accessTable: String,
    val kind: String,
    var status: Int
)
