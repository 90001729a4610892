/*
 * Keeps favorites in the local database and mirrors each change to a cloud service when a user id
 * is available. add and delete write locally first, then post a JSON body built by
 * DbCore.favoriteEntity. A post that fails or gets an error status is stored as a pending send
 * with its kind, and a successful one removes the pending entry for that url. cloudSync replays
 * those pending sends and then pulls the server's list into the base and data tables. cloudInit
 * pushes every local favorite before running the same sync.
 */
package jp.melsaza.newsreader.data.repository

import java.io.IOException

import jp.melsaza.newsreader.data.db.AppDatabase
import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.data.entity.BaseEntity
import jp.melsaza.newsreader.data.entity.DataEntity
import jp.melsaza.newsreader.data.entity.FavoriteEntity
import jp.melsaza.newsreader.data.entity.FavoriteSendEntity
import jp.melsaza.newsreader.data.network.HttpClient
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class FavoriteRepository {
    /**
     * 新規お気に入り登録（リポジトリ呼び出し）
     *
     * @param url: お気に入りのurl
     */
    suspend fun add(url: String) = withContext(Dispatchers.IO) {
        Qlog.d("favorite add $url")
        // The local write comes first, so the favorite exists on the device even without sign-in
        // or when the cloud post fails.
        DbCore.addFavorite(url)
        //Firebase CloudへのFavorite追加
        if (CommonData.instance.uidState) {
            val uid = CommonData.instance.uid
            Qlog.d("uid : $uid")
            cloudAdd(url, uid)
        } else {
            Qlog.d("no firebase auth")
        }
    }
    /**
     * Firebase Cloudに対して新規お気に入り登録
     *
     * @param url: お気に入りのurl
     * @param uid: CommonData.uid
     */
    private fun cloudAdd(url: String, uid: String) {
        // The body carries the uid and url as serialized from DbCore.favoriteEntity. Delete sends
        // the same shape, and only the endpoint differs.
        val data = DbCore.favoriteEntity(uid, url)
        val json: String = Json.encodeToString(data)
        Qlog.d(json)
        // リクエストオブジェクトの生成
        HttpClient.noCachePostEnqueue(
            ConfigData.accessFavoriteCloudAdd,
            json.toRequestBody("application/json; charset=utf-8".toMediaType()),
            object : Callback {
                // Network failures, including timeouts, queue the url with FAVORITE_ADD so that
                // cloudSync can send it again later.
                override fun onFailure(call: Call, e: IOException) {
                    Qlog.d("regsterd error")
                    AppDatabase.getDatabase().favoriteSendDao()
                        .create(FavoriteSendEntity(url, ConstData.FAVORITE_ADD))

                }

                override fun onResponse(call: Call, response: Response) {
                    Qlog.d("regsterd ok")
                    // 送信済みなので送信待ちから外す. An error status is queued like a failure.
                    if (response.isSuccessful) AppDatabase.getDatabase().favoriteSendDao().delete(url)
                    else AppDatabase.getDatabase().favoriteSendDao().create(FavoriteSendEntity(url, ConstData.FAVORITE_ADD))
                    // Both the body and the response are closed so that the connection is
                    // released.
                    response.body?.close()
                    response.close()
                }
            })
    }
    /**
     * お気に入り削除(リポジトリ呼び出し）
     *
     * @param url お気に入りのurl
     */
    suspend fun delete(url: String) = withContext(Dispatchers.IO) {
        Qlog.d("favorite delete $url")
        // This follows the same order as add: the row is removed locally before the cloud call,
        // and the result of that call arrives only through its callback.
        DbCore.delFavorite(url)
        //Firebase CloudからFavorite削除
        if(CommonData.instance.uidState) {
            val uid = CommonData.instance.uid
            Qlog.d("uid : $uid")
            cloudDelete(url, uid)
        } else {
            Qlog.d("no firebase auth")
        }
    }
    /**
     * Firebase Cloudに対してお気に入り削除
     *
     * @param url: お気に入りのurl
     * @param uid: CommonData.uid
     */
    private fun cloudDelete(url: String, uid: String) {
        val data = DbCore.favoriteEntity(uid, url)
        val json: String = Json.encodeToString(data)
        Qlog.d(json)
        // リクエストオブジェクトの生成
        HttpClient.noCachePostEnqueue(
            ConfigData.accessFavoriteCloudDelete,
            json.toRequestBody("application/json; charset=utf-8".toMediaType()),
            object : Callback {
                // A failed delete is queued with FAVORITE_DELETE, so a later cloudSync repeats the
                // delete rather than an add.
                override fun onFailure(call: Call, e: IOException) {
                    Qlog.d("regsterd error")
                    AppDatabase.getDatabase().favoriteSendDao()
                        .create(FavoriteSendEntity(url, ConstData.FAVORITE_DELETE))

                }

                override fun onResponse(call: Call, response: Response) {
                    Qlog.d("regsterd ok")
                    // Success removes the url from the pending sends, and an error status queues
                    // it the same way as a network failure.
                    if (response.isSuccessful) AppDatabase.getDatabase().favoriteSendDao().delete(url)
                    else AppDatabase.getDatabase().favoriteSendDao().create(FavoriteSendEntity(url, ConstData.FAVORITE_DELETE))
                    response.body?.close()
                    response.close()
                }
            })
    }
    /**
     * お気に入り有無の確認(リポジトリ呼び出し）
     *
     * @param url お気に入りのurl
     * @return true: 存在あり, false: 存在なし
     */
    suspend fun exists(url: String): Boolean = withContext(Dispatchers.IO) {
        // Only the local table is read, and the cloud list is not consulted.
        return@withContext DbCore.isFavorite(url)
    }

    /**
     * Firebase Cloudの初期化時お気に入りを送信
     *
     * @param uid CommonData.uid
     */
    suspend fun cloudInit(uid: String) {
        Qlog.d("uid : $uid")
        // Every local favorite is posted without checking the server first, and then the sync
        // pulls the server list.
        val urlList = DbCore.favoriteUrlList()
        urlList.forEach {
            cloudAdd(it, uid)
        }
        cloudSync(uid)
    }
    /**
     * サンクロニック時のお気に入り同期処理
     *  Firebase Cloudで、端末にないお気に入りをデータベースに書き込み
     *
     *  @param uid: CommonData.uid
     */
    suspend fun cloudSync(uid: String) {
        Qlog.d("uid : $uid")
        //お気に入りを登録する
        AppDatabase.getDatabase().favoriteSendDao().get().forEach {
            if(ConstData.FAVORITE_ADD == it.kind) {
                cloudAdd(it.url, uid)
            } else {
                cloudDelete(it.url, uid)
            }
        }
        //Firebase Cloudに登録されたお気に入りを取得する
        Qlog.d("${ConfigData.accessFavoriteCloudShow}/$uid")
        //サーバよりお気に入り一覧の取得
        val entity = HttpClient.execute("${ConfigData.accessFavoriteCloudShow}/$uid")
        // When the fetch is not successful, nothing is written locally.
        if(entity.isSuccessful) {
            Qlog.d(entity.body)
            // decodeFromString throws if the body is not a JSON list of FavoriteEntity, and
            // nothing here catches that exception.
            val favoriteList = Json.decodeFromString<List<FavoriteEntity>>( entity.body )
            //BaseEntityへのお気に入り登録
            val baseList = mutableListOf<BaseEntity>()
            favoriteList.forEach {
                // Every server favorite is stored under the ConstData.LATER category with its url.
                baseList.add(BaseEntity(ConstData.LATER, it.url))
            }
            Qlog.d(baseList)
            AppDatabase.getDatabase().rssListDao().insertBaseDB(baseList)
            //DataEntityへのお気に入り登録
            val dataList = mutableListOf<DataEntity>()
            favoriteList.forEach {
                // The unchecked state and a view count of 0 are stored for every synced item, and the
                // other fields are copied from the server entry.
                dataList.add(DataEntity(it.url, it.urlHash, it.callerUrl, it.title,
                    it.phoneticTitle, it.company, it.date, ConstData.RSS_LIST_UNCHECKED, it.acquire, 0, it.imgUrl ))
            }
            Qlog.d(dataList)
            AppDatabase.getDatabase().rssListDao().insertDataDB(dataList)
        }
    }
}
