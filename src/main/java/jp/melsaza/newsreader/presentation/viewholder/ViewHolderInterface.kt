/*
 * Contract for row holders: a suspending bind taking the item model and position, plus a recycle
 * hook.
 */
package jp.melsaza.newsreader.presentation.viewholder

import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel

/**
 * IViewHolderインターフェース
 */
interface ViewHolderInterface {
    suspend fun onBindViewHolder(model: RssInfoItemModel, position: Int)
    fun onViewRecycled()
}
