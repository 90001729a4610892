/*
 * Pairs a url_hash JSON key with its count, read-only and without defaults.
 */
package jp.melsaza.newsreader.domain.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReadCountModel(
    @SerialName("url_hash")
    val urlHash: String,
    val cnt: Int
)
