/*
 * Shows an ad in a list row by delegating to NendNativeUseCase. The use case is created once per
 * holder with the fragment and the row view, and each bind asks it to load on the main thread.
 */
package jp.melsaza.newsreader.presentation.viewholder

import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.melsaza.newsreader.domain.usecase.ad.NendNativeUseCase
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel
import jp.melsaza.newsreader.utils.Qlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NendViewHolder(val fragment: Fragment, itemView: View) :
    RecyclerView.ViewHolder(itemView), ViewHolderInterface {

    private val adOperation = NendNativeUseCase(fragment, itemView)

    override suspend fun onBindViewHolder(model: RssInfoItemModel, position: Int) {
        withContext(Dispatchers.Main) {
            Qlog.d("onBindViewHolder")
            // Runs on every bind, including when a recycled holder is bound again.
            adOperation.load()
        }
    }

    override fun onViewRecycled() {
        Qlog.d("onViewRecycled")
    }
}
