/*
 * Serializable comment-post body: userId and userName map to user_id and user_name, and comment
 * and url keep their own names.
 */
package jp.melsaza.newsreader.domain.usecase.detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommentPostModel(
    // アノテーション付けないならキー名に合わせる
    @SerialName("user_id")
    val userId: String,
    @SerialName("user_name")
    val userName: String,
    val comment: String,
    val url: String
)
