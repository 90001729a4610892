/*
 * Gives ViewPager2 one page fragment per enabled RSS feed. Page count comes from the database on
 * each query, and each page gets its tab title from CommonData by position.
 */
package jp.melsaza.newsreader.presentation.view.rsslist

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.Qlog

/**
 * The host's viewLifecycleOwner is read here, so the adapter must be created after the host
 * fragment's view exists.
 */
class RssListPagerAdapter(fragment : Fragment) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

  private val fragment : Fragment

  init {
    this.fragment = fragment
    Qlog.d("コンストラクタ")
  }


  override fun createFragment(position: Int): Fragment {
    Qlog.d("position : $position")
    // This loop only logs the tags of the existing child fragments.
    for (fragment in this.fragment.childFragmentManager.fragments) {
      Qlog.d(fragment.tag.toString())
    }
    return RssListFragmentContent.newInstance(
      CommonData.instance.getPositionToTabTitle(position), position
    )

  }

  override fun getItemCount(): Int {
    return DbCore.getEnableRssInfoCount()
  }
}
