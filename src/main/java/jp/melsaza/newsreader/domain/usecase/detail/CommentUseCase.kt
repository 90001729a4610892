/*
 * Talks to the comment server on the IO dispatcher. `count` reads the comment count for an article
 * hash as a plain-text integer. `store` encodes a `CommentPostModel` to JSON and posts it. Both
 * are suspend functions, so any dispatcher can call them.
 */
package jp.melsaza.newsreader.domain.usecase.detail

import jp.melsaza.newsreader.data.network.HttpClient
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/** コメント取得・登録クラス(非依存性：クラスのインスタンス化に依存関係がない) */
class CommentUseCase() {

    /** 指定した記事のコメント人数を取得 */
    suspend fun count(hashUrl: String): Int = withContext(Dispatchers.IO) {
        Qlog.d("${ConfigData.accessCommentCount}?hash=$hashUrl")
        val entity = HttpClient.noCacheExecute("${ConfigData.accessCommentCount}?hash=$hashUrl")
        // A failed response yields 0, and so does a body that is not a bare decimal integer, such
        // as an empty body or "12 " with a trailing space. Callers therefore cannot tell an error
        // from zero comments.
        val ret = if (entity.isSuccessful) {
            try {
                entity.body.toInt()
            } catch (e: Exception) {
                Qlog.e("${e.cause}: ${e.message}")
                0
            }
        } else {
            0
        }
        Qlog.d("count: $ret")
        ret
    }

    /** コメントを登録(URL, コメント) */
    suspend fun store(url: String, comment: String): Boolean = withContext(Dispatchers.IO) {
        // The poster id is the uid from CommonData when getUidState() is true, otherwise
        // PreferenceAccess.getUuid().
        val data = CommentPostModel(
            if (CommonData.instance.uidState) CommonData.instance.uid else PreferenceAccess.getUuid(),
            PreferenceAccess.getUserName(),
            comment,
            url)
        val body = Json.encodeToString(data).apply {
            Qlog.d(this)
        }.toRequestBody("application/json; charset=utf-8".toMediaType())
        // The Boolean from `executePost` is returned unchanged, and `CommentViewUseCase` shows its
        // success Snackbar only when it is true.
        HttpClient.executePost(ConfigData.accessCommentSave, body)
    }
}
