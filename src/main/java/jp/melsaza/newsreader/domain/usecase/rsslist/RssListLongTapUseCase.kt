/*
 * Handles the long-press menu for one RSS entry, whose URL is given at construction.
 * dialogTextList builds three labels in a fixed order (favorite, cache, read state), and
 * changeFavorite, requireCache and changeRead act for the first, second and third items. Each
 * label reflects the entry's current state, and each action toggles or resets that same state. All
 * work runs on Dispatchers.Default, and the actions return what the list row needs to redraw.
 */
package jp.melsaza.newsreader.domain.usecase.rsslist

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.data.repository.FavoriteRepository
import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.repository.WebCacheRepository
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.viewmodel.list.ListFragmentViewModel
import jp.melsaza.newsreader.utils.Qlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * RSSリストのロングタップした時の処理
 */
class RssListLongTapUseCase(private val url: String) {

    /**
     * ロングタップ後のダイアログ
     * お気に入りのON OFFと、Webキャッシュを保存するかどうかのダイアログを
     * 表示する
     */
    suspend fun dialogTextList():List<String> = withContext(Dispatchers.Default){
        // The order of the adds below fixes each item's position, so reordering them would pair
        // labels with the wrong actions.
        val list = ArrayList<String>()
        val resources = CommonData.instance.resources
        list.also {
            if(FavoriteRepository().exists(url))
                it.add(resources.getString(R.string.rss_list_long_tap_del_favorite))
            else
                it.add(resources.getString(R.string.rss_list_long_tap_add_favorite))

            // Cache presence is looked up by the URL's hash rather than the URL itself. An
            // existing cache turns the label into a re-cache option.
            if (WebCacheRepository().hashExists(RssInfoRepository().getUrlToHash(url)))
                it.add(resources.getString(R.string.rss_list_long_tap_re_cache))
            else
                it.add(resources.getString(R.string.rss_list_long_tap_cache))

            // A true read state offers marking the entry unread, and false offers marking it read.
            if (RssInfoRepository().getUrlToReadState(url))
                it.add(resources.getString(R.string.rss_list_long_tap_unread))
            else
                it.add(resources.getString(R.string.rss_list_long_tap_read))
        }
        Qlog.d(list.toString())
        return@withContext list
    }


    /**
     * 1個目のダイアログが選択された場合の処理
     */
    suspend fun changeFavorite():Int = withContext(Dispatchers.Default){
        // Returns the drawable for the state after toggling: an existing favorite is removed and
        // yields favorite_off, otherwise it is added and yields favorite_on.
        return@withContext if(FavoriteRepository().exists(url)){
            FavoriteRepository().delete(url)
            R.drawable.favorite_off
        }else{
            FavoriteRepository().add(url)
            R.drawable.favorite_on
        }
    }

    /**
     * 2個目のダイアログが選択された場合の処理
     */
    suspend fun requireCache(url: String, model: ListFragmentViewModel): Unit = withContext(Dispatchers.Default){
        // キャッシュの保存をさせる
        Qlog.d("requireCache start: $url")
        // Uses the url parameter, which shadows the constructor's url. The old cache is deleted
        // first, then the row is flagged INCOMPLETE, and only then is the hash queued for a fresh
        // archive.
        val hash = RssInfoRepository().getUrlToHash(url)
        WebCacheRepository().deleteWithHashUrl(hash)
        model.cacheNotification.postValue(Pair(hash, ConstData.WebViewLoad.INCOMPLETE.value))
        model.setManualWebArchiveQueue(hash)
    }


    /**
     * 3個目のダイアログが選択された場合の処理
     */
    suspend fun changeRead():Float = withContext(Dispatchers.Default){
        // 既読状態に応じた表示の透明度を返す
        val state = DbCore.getCheckState(url)
        // Toggles the read state: "30" (read) becomes unread, anything else becomes read.
        if (state == ConstData.RSS_LIST_CHECKED) RssInfoRepository().setUrlToUnRead(url) else RssInfoRepository().setUrlToRead(url)
        // Dimmed to 0.5 only when the new state is read and the articleChecked preference is on;
        // otherwise fully opaque.
        return@withContext if (state != ConstData.RSS_LIST_CHECKED && PreferenceAccess.getArticleChecked()) 0.5F else 1.0F
    }

    /**
     * ダイアログのキャンセルボタンが押された場合
     */
    suspend fun hidden() = withContext(Dispatchers.Default){
    }

}
