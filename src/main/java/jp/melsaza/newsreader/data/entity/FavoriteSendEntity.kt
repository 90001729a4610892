package jp.melsaza.newsreader.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of FAVORITE_SEND: a url and its pending kind ("ADD" or "DEL"). url is the key.
 */
@Entity(tableName = "FAVORITE_SEND")
data class FavoriteSendEntity(
    @PrimaryKey val url: String,
    val kind: String
)
