/*
 * Contract for banner ads: load into a layout, then release with onDestroy.
 */
package jp.melsaza.newsreader.domain.usecase.ad

import android.widget.LinearLayout

interface IAdBannerOperation {

    fun load(rootLayout: LinearLayout)

    fun onDestroy()
}
