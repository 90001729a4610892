/*
 * Serializable item of three strings, each defaulting to empty when absent.
 */
package jp.melsaza.newsreader.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class BaseItem(
    val type: String = "",
    val url: String = "",
    val date: String = "",
)
