package jp.melsaza.newsreader.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the JSON keys. uid is the key, so one URL may appear under several uids.
 */
@Serializable
@Entity(tableName = "favoriteDB")
data class FavoriteEntity(
    @PrimaryKey(autoGenerate = false) val uid: String,
    @ColumnInfo(name = "URL") val url: String,
    @ColumnInfo(name = "hash") @SerialName(value="url_hash") val urlHash: String,
    @ColumnInfo(name = "callerURL") @SerialName(value="caller_url") val callerUrl: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "phoneticTitle") @SerialName(value="phonetic_title") val phoneticTitle: String,
    @ColumnInfo(name = "company") val company: String,
    @ColumnInfo(name = "date") val date: String,
    @ColumnInfo(name = "acquire") val acquire: String,
    @ColumnInfo(name = "imgURL") @SerialName(value="titleimg_url") val imgUrl: String,
)
