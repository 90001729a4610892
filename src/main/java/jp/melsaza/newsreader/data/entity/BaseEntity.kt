package jp.melsaza.newsreader.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.text.SimpleDateFormat
import java.util.Date

/**
 * (type, url) is the key, so one URL may be held under several types. Because lastUpdate is
 * zero-padded "yyyy-MM-dd HH:mm:ss", text order equals time order.
 */
@Entity(tableName = "BASE", primaryKeys = ["type", "url"])
data class BaseEntity(
    val type: String,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "lastUpdate") val lastUpdate: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
)
