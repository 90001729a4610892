package jp.melsaza.newsreader.data.entity

/**
 * A plain pair of url and kind, with no Room or serialization annotations.
 */
data class FavoriteSendEntity(
    val url: String,
    val kind: String
)
