/*
 * Builds navigation directions from the list screen, either to the detail screen with url, title
 * and query packed into a Bundle or to the setting screen with no arguments. Callers use only the
 * companion factories.
 */
package jp.melsaza.newsreader.presentation.view.rsslist

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.melsaza.itreader.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class RssListFragmentDirections private constructor() {
  private data class ActionListFragmentToDetailFragment(
    val url: String,
    val title: String,
    val query: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_list_fragment_to_detail_fragment

    /**
     * A new Bundle is built on each call, and the destination must read the values under these
     * same three keys.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("url", this.url)
      result.putString("title", this.title)
      result.putString("query", this.query)
      return result
    }
  }

  companion object {
    fun actionListFragmentToDetailFragment(
      url: String,
      title: String,
      query: String
    ): NavDirections = ActionListFragmentToDetailFragment(url, title, query)

    /**
     * ActionOnlyNavDirections carries no arguments, so the setting screen receives none.
     */
    fun actionListFragmentToSettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_list_fragment_to_setting_fragment)
  }
}
