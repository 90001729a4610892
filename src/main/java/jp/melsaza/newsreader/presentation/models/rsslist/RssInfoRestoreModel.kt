/*
 * Bundles RSS list screen state for restoring: saved RecyclerView state, items, last update time
 * and selected index.
 */
package jp.melsaza.newsreader.presentation.models.rsslist

import android.os.Parcelable

data class RssInfoRestoreModel(
        /** RecyclerViewの保存状態 */
        var recyclerViewState: Parcelable? = null,
        /** 更新したRSS情報リスト */
        var list: MutableList<RssInfoItemModel> = mutableListOf(),
        /** 最終更新日時 */
        var lastDate: String = "",
        /** 選択アイテムのインデックス */
        var lastSelectIndex: Int = -1) {

    /**
     * Checks only the item list and ignores the other fields.
     */
    val isEmpty: Boolean
        get() = this.list.isEmpty()

}
