/*
 * Runs app-launch housekeeping on Dispatchers.Default, then sets up VariantApp and Google Mobile
 * Ads. When the Chrome-error first-run flag is false, the whole web cache is cleared first.
 * Outlier rows are always removed. Further pruning runs only when the network is available: cap
 * the database at the user's cache count, drop databases that no longer exist, then remove web
 * cache entries whose hashes are not in the RSS hash list.
 */
package jp.melsaza.newsreader.domain.usecase.application

import android.content.Context

import com.google.android.gms.ads.MobileAds

import jp.melsaza.newsreader.VariantApp
import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.repository.WebCacheRepository
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.newsreader.utils.Util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommonUseCase {
    //-----------------------------------------------------------------------------
    // Applicationクラス処理
    //-----------------------------------------------------------------------------

    /**
     * アプリ起動時処理
     */
    suspend fun onCreate(context:Context
    ) {
        withContext(Dispatchers.Default) {
            Qlog.d("onCreate launch start")

            if (!PreferenceAccess.getChromeErrorFirstRun()) {
                Qlog.d("キャッシュクリア")
                val mWebCacheRepository = WebCacheRepository()
                mWebCacheRepository.clear()
            }

            // 外れ値は消す
            DbCore.deleteOutlier()

            // ネットワークがOFFの場合は更にデータを消去しない
            if (!Util.isNetWork()) {
                Qlog.d("network off delete skip")
            } else {
                Qlog.d("network on delete start")
                // リミットで間引く
                DbCore.limitBaseDB(PreferenceAccess.getNumberOfCaches())

                // 存在しないデータベースを削除
                DbCore.deleteNotExistsDB()

                // The hash list is read only after limitBaseDB and deleteNotExistsDB have run, so
                // deleteDifference compares the cache against the already pruned data.
                val mWebCacheRepository = WebCacheRepository()
                val mRssInfoRepository = RssInfoRepository()
                val hashList = mRssInfoRepository.getHashList()
                mWebCacheRepository.deleteDifference(hashList)

                Qlog.d("network on delete end")
            }

            VariantApp.init()

            // Ads are initialized only after all cleanup above has finished. The app volume of
            // 0.3f is on the SDK's 0-to-1 scale.
            MobileAds.initialize(context)
            MobileAds.setAppVolume(0.3f)

            Qlog.d("onCreate launch end")

        }
    }

}
