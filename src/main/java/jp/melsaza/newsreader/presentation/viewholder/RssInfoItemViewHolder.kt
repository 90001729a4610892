/*
 * Shows one RSS list row and handles taps on it. onBindViewHolder puts the model into the
 * data-binding layout first. It then checks the web cache and fetches the item's read count off
 * the main thread. It writes to the row again only if the holder still shows that same model. Taps
 * and the long-tap menu post the row's URL to the shared ListPagerViewModel or pass it to
 * RssListLongTapUseCase, and the URL is read from the bound itemUrl view, so the handlers rely on
 * a bind having run.
 */
package jp.melsaza.newsreader.presentation.viewholder

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import jp.melsaza.itreader.R
import jp.melsaza.matomereader.BR
import jp.melsaza.matomereader.databinding.ItemListBinding
import jp.melsaza.newsreader.data.network.HttpClient
import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.repository.WebCacheRepository
import jp.melsaza.newsreader.domain.models.ReadCountModel
import jp.melsaza.newsreader.domain.usecase.rsslist.RssListLongTapUseCase
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.view.rsslist.RssListItemAdapter
import jp.melsaza.newsreader.presentation.viewmodel.list.ListPagerViewModel
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.FireBase
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class RssInfoItemViewHolder(private val listPagerViewModel: ListPagerViewModel,
                            itemView: View) : RecyclerView.ViewHolder(itemView)
    , ViewHolderInterface
    , View.OnClickListener
    , View.OnLongClickListener {

    // bind() returns null when the view has no data-binding layout; the !! then throws, and the
    // binding type assumes the layout is item_list.
    val mBinding = DataBindingUtil.bind<ItemListBinding>(itemView)!!

    // The root and the cache button share onClick, which tells them apart by view id.
    init {
        mBinding.root.setOnClickListener(this)
        mBinding.cacheButton.setOnClickListener(this)
        mBinding.root.setOnLongClickListener(this)
    }

    // The model of the latest bind; an older bind that finishes later leaves the row alone.
    @Volatile private var boundModel: RssInfoItemModel? = null

    // Runs on the default dispatcher because of the network call below; view fields are only
    // touched inside the Main blocks.
    override suspend fun onBindViewHolder(model: RssInfoItemModel, position: Int) = withContext(Dispatchers.Default){
        Qlog.d("onBindViewHolder: $position, $model")
        boundModel = model

        // Binding the model before the slow work fills the row at once; the identity check skips
        // it when a newer bind has already replaced boundModel.
        withContext(Dispatchers.Main) { if (boundModel === model) mBinding.setVariable(BR.item, model) }

        // Progress is full (progressMax) when the URL hash is in the web cache and 0 otherwise, so
        // the button shows only cached or not cached.
        val cacheProgress = WebCacheRepository().let {
            if (it.hashExists(model.urlHash)) mBinding.circularProgressBar.progressMax else 0f
        }

        val json = HttpClient.noCacheExecute("${ConfigData.accessCount}?hash=${model.urlHash}")
        val tmpReadCount: ReadCountModel? =
                try {
                    // Only the first list element is used, and it is stored through updateViewCnt.
                    // An empty list throws when indexed and falls into the catch like a parse
                    // error.
                    val accessCountList = Json.decodeFromString<List<ReadCountModel>>(json.body)
                    accessCountList[0].also {
                        RssInfoRepository().updateViewCnt(it)
                    }
                } catch (e: Exception) {
                    // On failure the row shows this item's stored count.
                    ReadCountModel(model.urlHash, model.readCnt.get() ?: 0)
                }

        // This drops a server answer that belongs to another hash. The fallback count always uses
        // model.urlHash, so it passes this check.
        if (tmpReadCount?.urlHash == model.urlHash) {
            withContext(Dispatchers.Main) {
                if (boundModel !== model) return@withContext
                // Runs the pending item binding first, so the manual writes below come after the
                // row's bound views are updated.
                mBinding.executePendingBindings()
                RssListItemAdapter.backgroundRsc(mBinding.itemContainer, model.backgroundRscId.get())
                RssListItemAdapter.cacheProgress(mBinding.cacheButton, cacheProgress)
                mBinding.itemRead.text = tmpReadCount?.cnt.toString()
            }
        }

    }

    // Nothing is cleared on recycle; stale binds are filtered by the boundModel checks instead.
    override fun onViewRecycled() {
    }

    override fun onClick(v: View) {
        listPagerViewModel.viewModelScope.launch(Dispatchers.Default) {
            val url = mBinding.itemUrl.text.toString()
            if (v.id == R.id.cache_button) {
                Qlog.d("cache request: $url")
                // postValue is needed because this coroutine runs on Dispatchers.Default, not the
                // main thread.
                listPagerViewModel.cacheRequest.postValue(url)
            } else {
                Qlog.d("click request: $url")
                listPagerViewModel.clickRequest.postValue(url)
            }
        }
    }

    // Returning true consumes the long press, so the click listener does not also fire for it.
    override fun onLongClick(view: View?): Boolean {
        listPagerViewModel.viewModelScope.launch(Dispatchers.Default) {
            Qlog.d("long tap")
            // クリックしたデータに応じた文言を取得
            val longTapUseCase = RssListLongTapUseCase(mBinding.itemUrl.text.toString())
            val textList = longTapUseCase.dialogTextList()
            Qlog.d(textList)

            withContext(Dispatchers.Main) {
                val dialog = MaterialDialog(itemView.context)
                // The callback reads itemUrl again when an item is picked, so it uses whatever the
                // row shows at that moment.
                dialog.listItems(
                        items = textList) { _, _, text ->
                    dialogSelect(text.toString(), mBinding.itemUrl.text.toString())
                }
                dialog.show()
            }
        }
        return true
    }

    private fun dialogSelect(text: String, url: String) {
        listPagerViewModel.viewModelScope.launch(Dispatchers.Default) {
            FireBase.analytics("dialogSelect tap: $text")
            Qlog.d("text : $text")

            val applicationContext = CommonData.instance.applicationContext
            val longTapUseCase = RssListLongTapUseCase(url)
            // Branches compare the dialog's display text with string resources, so dialogTextList
            // must return exactly these strings; any other text is only logged.
            when (text) {
                applicationContext.getString(R.string.rss_list_long_tap_add_favorite)
                , applicationContext.getString(R.string.rss_list_long_tap_del_favorite) ->{
                    withContext(Dispatchers.Main) {
                        val imageView: ImageView = mBinding.favoriteImg
                        // changeFavorite runs on Main here, and its returned id is loaded into
                        // favoriteImg through Coil's enqueue.
                        val id = longTapUseCase.changeFavorite()
                        val imageLoader = imageView.context.imageLoader
                        imageLoader.enqueue(ImageRequest.Builder(imageView.context)
                                .data(id)
                                .target(imageView).build())
                    }
                }
                applicationContext.getString(R.string.rss_list_long_tap_re_cache)
                , applicationContext.getString(R.string.rss_list_long_tap_cache) -> {
                    listPagerViewModel.cacheRequest.postValue(url)
                }
                applicationContext.getString(R.string.rss_list_long_tap_read)
                , applicationContext.getString(R.string.rss_list_long_tap_unread) ->{
                    // The read-state result becomes the bound item's alpha, which dims or undims
                    // the row through data binding; nothing happens when no item is bound.
                    mBinding.item?.alpha?.set(longTapUseCase.changeRead())
                }
                applicationContext.getString(R.string.rss_list_long_tap_hidden) ->{
                    // The row is left as it is here; hiding is handled by the use case.
                    longTapUseCase.hidden()
                }
                else -> Qlog.d("unkown data : $text")
            }
        }
    }
}
