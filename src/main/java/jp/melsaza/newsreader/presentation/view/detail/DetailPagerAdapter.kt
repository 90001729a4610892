/*
 * Feeds a ViewPager2 with one DetailFragmentWebView per URL and forwards commands to the page
 * being shown. createFragment gives each page its own URL plus the neighbouring URLs, with an
 * empty string at either end of the list. Commands reach the current page through the child
 * fragment manager of the hosting fragment.
 */
package jp.melsaza.newsreader.presentation.view.detail

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import jp.melsaza.newsreader.utils.Qlog

class DetailPagerAdapter(
    private val fragment: Fragment,
    private val urls: List<String>,
    private val viewPager: ViewPager2
) :
    FragmentStateAdapter(fragment) {

    /**
     * Every child fragment of the host is cast, so any child that is not a DetailFragmentWebView
     * throws ClassCastException.
     */
    private  fun getAllFragments(): List<DetailFragmentWebView> {
        return fragment.childFragmentManager.fragments.map {
            it as DetailFragmentWebView
        }
    }
    private fun getCurrentFragment(): DetailFragmentWebView {
        // Relies on FragmentStateAdapter tagging each page as "f" plus its item id, which by
        // default equals the position; the cast throws if that page has not been created.
        return fragment.childFragmentManager.findFragmentByTag("f" + viewPager.currentItem) as DetailFragmentWebView
    }

    private fun getNextUrl(uris: List<String>, position: Int): String {
        // With three URLs, position 2 gives 3 > 3, which is false, so the last page gets an empty
        // next URL.
        val url = if (uris.count() > position + 1) uris[position + 1] else ""
        Qlog.d("next url : $url")
        return url
    }

    private fun getPrevUrl(uris: List<String>, position: Int): String {
        Qlog.d(position)
        // Position 0 has no predecessor and receives an empty string.
        val url = if (position > 0) uris[position - 1] else ""
        Qlog.d("prev url : $url")
        return url
    }
    fun changeTextSize() {
    getAllFragments().forEach { child -> child.webViewTextSize()}
    }

    override fun createFragment(position: Int): Fragment {
        Qlog.d("position : $position")
        return DetailFragmentWebView.newInstance(
            urls[position],
            getPrevUrl(urls, position),
            getNextUrl(urls, position),
            position
        )
    }

    fun getCurrentTitle(): String {
        return getCurrentFragment().getTitle()
    }

    fun getCurrentUrl(): String {
        return getCurrentFragment().getUrl()
    }

    override fun getItemCount(): Int {
        return urls.size
    }


    fun setCurrentPressBackKey() {
        getCurrentFragment().pressBackKey()
    }

    fun setCurrentPressForwardKey() {
        getCurrentFragment().pressForwardKey()
    }

    fun setCurrentReLoad() {
        getCurrentFragment().reLoad()
    }

    fun setCurrentWebViewScrollDown() {
        getCurrentFragment().scrollWebViewDown()
    }

    fun setCurrentWebViewScrollUp() {
        getCurrentFragment().scrollWebViewUp()
    }
}
