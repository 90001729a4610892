package jp.melsaza.newsreader.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Date

/**
 * type is the key, so each type holds one URL. Because lastUpdate is zero-padded "yyyy-MM-dd
 * HH:mm:ss", text order equals time order.
 */
@Entity(tableName = "baseDB")
data class BaseEntity(
    @PrimaryKey(autoGenerate = false) val type: String,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "lastUpdate") val lastUpdate: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
)
