/*
 * Keeps saved web pages as archive files in one folder under the app cache, each named by a hash
 * plus ".mht". Callers pass bare hashes, and each method adds or strips the extension itself. Disk
 * work runs on the IO dispatcher, and saving runs on the main thread with the WebView.
 */
package jp.melsaza.newsreader.data.strage

import android.webkit.WebView
import java.io.File
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebCache {
    /**
     * Created in init and again in clear, so later methods can assume it exists.
     */
    private val mDir = File("${CommonData.instance.cacheDir}/simple-cache")
    private val EXTENSION = ".mht"

    init {
        // ディレクトリ生成
        if (!mDir.exists()) {
            val ret = mDir.mkdirs()
            Qlog.d("ret : $ret")
        }
    }

    /**
     * キャッシュファイル一覧
     */
    private fun getFileList(): List<String> {
        val list = ArrayList<String>()
        // listFiles gives null if the folder cannot be read, and then the list stays empty.
        mDir.listFiles()?.forEach { file ->
            list.add(file.name)
        }

        return list
    }

    /**
     * Webキャッシュクリア
     */
    suspend fun clear() = withContext(Dispatchers.IO) {
        Qlog.d("mht cache all clear")
        // Removes the folder itself, so it is made again below before any later save.
        mDir.deleteRecursively()
        // ディレクトリ生成
        if (!mDir.exists()) mDir.mkdirs()
    }

    /**
     * ファイル削除
     */
    suspend fun delete(fileName: String) = withContext(Dispatchers.IO) {
        if (File(mDir, fileName).exists()) {
            Qlog.d(fileName)
            File(mDir, fileName).delete()
        }
    }

    /**
     * リストにないキャッシュファイルを削除
     */
    suspend fun deleteDifference(list: List<String>) = withContext(Dispatchers.IO) {
        Qlog.d("deleteDifference : ${list.size}")
        val files = ArrayList(getFileList())
        // Example: list ["a"] with files "a.mht" and "b.mht" gives targets {"b.mht"}; files
        // without the .mht ending are deleted too.
        val keepNames = list.map { "$it$EXTENSION" }
        val targets = files.subtract(keepNames)
        Qlog.d("before file count: ${getFileList().size}")
        targets.forEach {
            Qlog.d("delete : $it")
            File(mDir, it).delete()
        }
        Qlog.d("after file count: ${getFileList().size}")
    }

    /**
     * ハッシュファイル名でファイル削除
     */
    suspend fun deleteWithHashUrl(hashUrl: String) = withContext(Dispatchers.IO) {
        delete("$hashUrl$EXTENSION")
    }

    /**
     * キャッシュファイルがなかったリスト
     */
    suspend fun getListNotFiles(list: List<String>): List<String> {
        val fileNames = list.map { "$it$EXTENSION" }
        val missing = ArrayList(fileNames)
        // For ["a","b"] with only "a.mht" on disk, this leaves ["b.mht"], and the result is ["b"].
        missing.removeAll(getFileList())
        return missing.map { it.dropLast(EXTENSION.length) }.toMutableList()
    }

    /**
     * ハッシュファイル名があるか
     */
    suspend fun hashExists(hashUrl: String): Boolean = withContext(Dispatchers.IO) {
        when {
            // A blank hash gives false without touching the disk.
            hashUrl.isBlank() -> {
                Qlog.d("hash url non")
                false
            }
            File(mDir, "$hashUrl$EXTENSION").exists() -> true
            else -> false
        }
    }

    /**
     * Webキャッシュ保存
     */
    suspend fun save(view: WebView, fileName: String) = withContext(Dispatchers.Main) {
        // ファイル保存
        Qlog.d("${mDir.absolutePath}/$fileName")
        // Other methods find this file only if fileName is a hash followed by ".mht".
        view.saveWebArchive("${mDir.absolutePath}/$fileName")
    }
}
