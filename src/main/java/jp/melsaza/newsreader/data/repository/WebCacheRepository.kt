/*
 * Wraps WebCache file operations in suspend functions and creates a fresh WebCache for every call,
 * so the repository holds no state of its own. Most calls move to the IO dispatcher. Entries are
 * addressed by file name or by hashed URL, and callers can prune with deleteDifference or query
 * with hashExists and getListNotFiles.
 */
package jp.melsaza.newsreader.data.repository

import android.webkit.WebView
import jp.melsaza.newsreader.data.strage.WebCache
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebCacheRepository {

    suspend fun clear() {
        withContext(Dispatchers.IO) {
            Qlog.d("clear")
            WebCache().clear()
        }
    }

    suspend fun save(view: WebView, fileName: String) {
        // WebView must be used on the UI thread, so save switches to Dispatchers.Main instead of
        // IO like the other methods.
        withContext(Dispatchers.Main) {
            Qlog.d(fileName)
            WebCache().save(view, fileName)
        }
    }

    suspend fun delete(fileName: String) {
        withContext(Dispatchers.IO) {
            WebCache().delete(fileName)
        }
    }

    suspend fun deleteDifference(list: List<String>) {
        withContext(Dispatchers.IO) {
            Qlog.d("deleteDifference")
            WebCache().deleteDifference(list)
        }
    }

    suspend fun getListNotFiles(list: List<String>): List<String> {
        // No dispatcher switch happens here, so the WebCache lookup runs on whatever dispatcher
        // the caller is using.
        Qlog.d("getListNotFiles")
        return WebCache().getListNotFiles(list)
    }

    suspend fun deleteWithHashUrl(hashUrl: String) {
        withContext(Dispatchers.IO) {
            Qlog.d(hashUrl)
            WebCache().deleteWithHashUrl(hashUrl)
        }
    }

    suspend fun hashExists(hashUrl: String): Boolean {
        // The Boolean from WebCache.hashExists becomes the withContext result once the lookup
        // finishes on IO.
        return withContext(Dispatchers.IO) {
            WebCache().hashExists(hashUrl)
        }
    }

}
