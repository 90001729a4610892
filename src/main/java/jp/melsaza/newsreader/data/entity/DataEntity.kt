package jp.melsaza.newsreader.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * URL is the key that REPLACE inserts match on. hash is stored separately for lookups by hash.
 */
@Entity(tableName = "dataDB")
data class DataEntity(
    @PrimaryKey @ColumnInfo(name = "URL") val url: String,
    @ColumnInfo(name = "hash") val urlHash: String,
    @ColumnInfo(name = "callerURL") val callerUrl: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "phoneticTitle") val phoneticTitle: String,
    @ColumnInfo(name = "company") val company: String,
    @ColumnInfo(name = "date") val date: String,
    @ColumnInfo(name = "status") val stateRead: String,
    @ColumnInfo(name = "acquire") val acquire: String,
    @ColumnInfo(name = "viewCnt") val viewCnt: Int,
    @ColumnInfo(name = "imgURL") val imgUrl: String,
)
