/*
 * Shows a tabbed list screen: a ViewPager2 filled by RssListPagerAdapter is linked to a TabLayout
 * whose titles come from CommonData, and toolbar actions are handed to RssListToolbarUseCase on a
 * background coroutine. The fragment talks to its own ListFragmentViewModel and to the
 * activity-wide ActivityViewModel through LiveData. Title and warning values are posted, shown
 * once, then reset to null, volume keys post scroll amounts, and the ad-block menu item follows
 * rewardedInterstitialIcon. The view binding exists only between onCreateView and onDestroyView,
 * while currentPagerItem lives on the fragment and keeps the selected page when the view is
 * recreated.
 */
package jp.melsaza.newsreader.presentation.view.rsslist

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.melsaza.itreader.R
import jp.melsaza.matomereader.databinding.ListFragmentBinding
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.domain.usecase.rsslist.RssListToolbarUseCase
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.view.common.activity.FragmentToActivityInterface
import jp.melsaza.newsreader.presentation.viewmodel.commoon.ActivityViewModel
import jp.melsaza.newsreader.presentation.viewmodel.list.ListFragmentViewModel
import jp.melsaza.newsreader.utils.FireBase
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class RssListFragment : Fragment() {
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    private val binding get() = _binding!!
    private var _binding: ListFragmentBinding? = null
    /**
     * Updated by the page-change callback and read back in onViewCreated, so a recreated view
     * reopens on the last selected page.
     */
    private var currentPagerItem = 0
    /**
     * Shared with the host activity, so values posted here are seen by the activity and by any
     * other fragment using the same scope.
     */
    internal val activityViewModel: ActivityViewModel by activityViewModels()
    internal val listFragmentViewModel: ListFragmentViewModel by viewModels()

    private fun setTitle(title: String) {
        // Throws ClassCastException if the host activity does not implement
        // FragmentToActivityInterface.
        Qlog.d("title: $title")
        (requireActivity() as FragmentToActivityInterface).onSetTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Qlog.d("onCreate")
        // Without this call the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    private fun createSearchMenu(menu: Menu) {
        Qlog.d("createSearchMenu")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Qlog.d("onCreateOptionsMenu")
        inflater.inflate(R.menu.list_menu, menu)
        // Sets the starting visibility from whether an ad object is present, and the observer
        // below updates it afterwards.
        val adbShow = activityViewModel.rewardedInterstitialAd != null
        Qlog.d("ad block visible: $adbShow")
        menu.findItem(R.id.menu_app_ad_block).isVisible = adbShow
        // The observer is tied to the fragment lifecycle rather than the view lifecycle, so each
        // time the menu is created an extra observer holding an old menu would build up if earlier
        // ones were not removed first.
        activityViewModel.rewardedInterstitialIcon.removeObservers(this)
        activityViewModel.rewardedInterstitialIcon.observe(this, { showIcon ->
            showIcon?.also { adbShow ->
                Qlog.d("ad block visible observe: $adbShow")
                // The safe-call skips the update if this menu no longer holds the item, and any
                // exception from the stale menu is logged and ignored.
                try {
                    menu.findItem(R.id.menu_app_ad_block)?.also {
                        it.isVisible = adbShow
                    }
                } catch (e: Exception) {
                    Qlog.d(e.localizedMessage ?: "")
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Qlog.d("onCreateView")
        val view = inflater.inflate(R.layout.list_fragment, container, false)
        _binding = ListFragmentBinding.bind(view)
        // The root must be focusable and focused to receive key events through the listener set
        // below.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            Qlog.d("dispatchKeyEvent: $keyCode, $event")
            when (keyCode) {
                // Volume up posts the configured amount and volume down posts it negated, so a
                // setting of 300 gives 300 and -300. Both keys are consumed even when volume
                // scrolling is turned off.
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    if (PreferenceAccess.getScrollWithVolume()) {
                        listFragmentViewModel.scrollVolume.postValue(PreferenceAccess.getScrollVolumeList())
                    }
                    return@setOnKeyListener true
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    if (PreferenceAccess.getScrollWithVolume()) {
                        listFragmentViewModel.scrollVolume.postValue(PreferenceAccess.getScrollVolumeList() * -1)
                    }
                    return@setOnKeyListener true
                }
            }
            // Any other key returns false so normal handling goes on.
            return@setOnKeyListener false
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Qlog.d("onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Qlog.d("onDestroyView")

        // Detaches the adapter and clears pages and tabs while the binding is still set, before it
        // is dropped below.
        binding.pager.adapter = null
        binding.pager.removeAllViews()
        binding.tabs.removeAllTabs()

        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Runs on a background dispatcher, so the method returns true at once while the chosen
        // action finishes later. A new use case is built for each selection.
        lifecycleScope.launch(Dispatchers.Default) {
            Qlog.d("item : ${item.title}")
            val listToolbarUseCase = RssListToolbarUseCase(listFragmentViewModel, this@RssListFragment)
            when (item.itemId) {
                R.id.menu_refresh -> {
                    FireBase.analytics("rsslisttoolbar_refresh")
                    listToolbarUseCase.refresh()
                }
                R.id.menu_theme -> {
                    FireBase.analytics("rsslisttoolbar_theme")
                    listToolbarUseCase.theme()
                }
                R.id.menu_rate -> {
                    FireBase.analytics("rsslisttoolbar_rate")
                    listToolbarUseCase.rate()
                }
                R.id.menu_blog -> {
                    FireBase.analytics("rsslisttoolbar_blog")
                    listToolbarUseCase.blog()
                }
                R.id.menu_about -> {
                    FireBase.analytics("rsslisttoolbar_about")
                    listToolbarUseCase.about()
                }
                R.id.menu_night -> {
                    FireBase.analytics("rsslisttoolbar_night")
                    // Menu item changes must run on the main thread. The checked state is flipped
                    // first, and the new state is passed to night, which returns the icon resource
                    // to show.
                    withContext(Dispatchers.Main) {
                        item.isChecked = !item.isChecked
                        val iconId =
                            listToolbarUseCase.night(
                                activityViewModel, item.isChecked
                            )
                        item.setIcon(iconId)
                    }
                }
                R.id.menu_setting -> {
                    FireBase.analytics("rsslisttoolbar_setting")
                    withContext(Dispatchers.Main) {
                        // After navigating, every child fragment is removed through its own parent
                        // manager, which takes out the pager's pages.
                        this@RssListFragment.findNavController().navigate(R.id.action_list_fragment_to_setting_fragment)
                        childFragmentManager.fragments.forEach {
                            Qlog.d("${it.tag}")
                            it.parentFragmentManager.beginTransaction().remove(it).commit()
                        }
                    }
                }
                R.id.menu_app_ad_block -> {
                    FireBase.analytics("rsslisttoolbar_app_ad_block")
                    // postValue is needed because this block runs off the main thread.
                    activityViewModel.rewardedInterstitialShow.postValue(Unit)
                }
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reposting the app name on resume resets the title when returning from another screen.
        listFragmentViewModel.titleNotification.postValue(requireContext().getString(R.string.app_name))
    }

    override fun onPause() {
        super.onPause()
        Qlog.d("onPause")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Qlog.d("onViewCreated")

        listFragmentViewModel.titleNotification.postValue(requireContext().getString(R.string.app_name))

        binding.pager.also {
            it.adapter = RssListPagerAdapter(this)
            // Restores the saved page without a scroll animation.
            it.setCurrentItem(currentPagerItem, false)
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    Qlog.d("position: $position")
                    currentPagerItem = position
                    // Each page change posts a request to clear the search.
                    listFragmentViewModel.searchClear.postValue(true)
                }
            })
        }

        binding.tabs.tabMode = TabLayout.MODE_SCROLLABLE
        // Tab titles are looked up by position, so they must match the adapter's page order.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, newPosition ->
            tab.text = CommonData.instance.getPositionToTabTitle(newPosition)
        }.attach()

        listFragmentViewModel.also {
            it.titleNotification.observe(viewLifecycleOwner, { title ->
                title?.also {
                    Qlog.d("title: $it")
                    setTitle(it)
                    // Resetting to null makes each title handled once, and the null check above
                    // ignores the null this produces.
                    listFragmentViewModel.titleNotification.value = null
                }
            })

            it.warningNotification.observe(viewLifecycleOwner, { warning ->
                warning?.also {
                    Qlog.d("warning :$it")
                    Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show()
                    // Same reset as for titles, so a warning is not shown again when the view is
                    // observed anew.
                    listFragmentViewModel.warningNotification.value = null
                }
            })
        }

        // Watches the CURRENT_URL entry in the current back-stack entry's saved state and only
        // logs each value it receives.
        findNavController().currentBackStackEntry?.also { backStack ->
            backStack.savedStateHandle?.also {
                it.getLiveData<String>("CURRENT_URL")?.also { currentUrl ->
                    currentUrl.observe(viewLifecycleOwner, { url ->
                        Qlog.d("back stack url: $url")
                    })
                }
            }
        }
    }
}
