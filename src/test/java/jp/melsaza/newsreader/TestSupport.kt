package jp.melsaza.newsreader

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import jp.melsaza.itreader.R
import jp.melsaza.matomereader.databinding.ItemListBinding
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import jp.melsaza.newsreader.presentation.view.rsslist.RssListFragment
import jp.melsaza.newsreader.presentation.view.rsslist.RssListFragmentContent
import jp.melsaza.newsreader.utils.ConfigData
import newsserver.NewsServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Starts the back-end stand-in on a free port and points the app's setting at it. */
fun startServer(): NewsServer =
    NewsServer.start(0, File("../stubs/backend/news-data.tsv")).also { ConfigData.server = it.baseUrl() }

/** Runs the main looper while the app's background work goes on, until [done] holds. */
fun waitUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Advances the main looper's clock too, so posted frames and data bindings run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(50)
    }
}

fun startApp(): RssListActivity = Robolectric.buildActivity(RssListActivity::class.java).setup().get()

fun listFragment(activity: RssListActivity): RssListFragment =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<RssListFragment>().first()

/** Shows the tab at [position] and returns its page's list once the page exists. */
fun openTab(activity: RssListActivity, position: Int): RecyclerView {
    waitUntil { activity.findViewById<ViewPager2>(R.id.pager) != null }
    activity.findViewById<ViewPager2>(R.id.pager).setCurrentItem(position, false)
    var page: Fragment? = null
    waitUntil {
        page = listFragment(activity).childFragmentManager.fragments
            .firstOrNull { it is RssListFragmentContent && it.arguments?.getInt("POSITION") == position && it.view != null }
        page != null
    }
    return page!!.requireView().findViewById(R.id.rss_list)
}

/** The article rows that the list has laid out, top first. */
fun rows(list: RecyclerView): List<ItemListBinding> {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    for (i in 0 until list.childCount) DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(i))?.executePendingBindings()
    return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
        .mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ItemListBinding }
}

fun titles(list: RecyclerView): List<String> = rows(list).map { it.itemTitle.text.toString() }

/** The page fragment of the tab at [position]. */
fun tabPage(activity: RssListActivity, position: Int): RssListFragmentContent =
    listFragment(activity).childFragmentManager.fragments
        .first { it is RssListFragmentContent && it.arguments?.getInt("POSITION") == position } as RssListFragmentContent

/** A publication time a little before now, as the stand-in's data writes it. */
fun minutesAgo(minutes: Long): String =
    java.time.LocalDateTime.now().minusMinutes(minutes).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
