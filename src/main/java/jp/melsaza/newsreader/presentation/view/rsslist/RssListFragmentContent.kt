/*
 * Shows one page of RSS articles in a RecyclerView through RssListAdapter, with pull-to-refresh
 * only when a preference allows it. The parent fragment's ListFragmentViewModel pushes search,
 * refresh, scroll and cache notifications into this page, while this page's own
 * ListPagerViewModel, which is also handed to the adapter, delivers click and long-tap cache
 * requests that are handled here. A click goes through onItemClick, which checks connectivity and
 * cached copies before navigating to the detail screen. When the view is destroyed, the adapter's
 * list, last date, selected index and the layout scroll state are copied into restoreModel. The
 * next onCreateView on the same fragment instance feeds them into a fresh adapter.
 */
package jp.melsaza.newsreader.presentation.view.rsslist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.melsaza.itreader.R
import jp.melsaza.matomereader.databinding.ListFragmentContentBinding
import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.repository.WebCacheRepository
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.domain.usecase.rsslist.RssListLongTapUseCase
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoRestoreModel
import jp.melsaza.newsreader.presentation.viewmodel.list.ListFragmentViewModel
import jp.melsaza.newsreader.presentation.viewmodel.list.ListPagerViewModel
import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.newsreader.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class RssListFragmentContent : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to the parent fragment, so this instance and its LiveData are shared with every other
     * child fragment of that parent.
     */
    private val listFragmentViewModel: ListFragmentViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Scoped to this fragment, so each page has its own clickRequest and cacheRequest streams.
     */
    private val listPagerViewModel: ListPagerViewModel by viewModels()

    init{
        Qlog.d("コンストラクタ")
    }

    /**
     * Filled from the TITLE argument in onCreate. It is passed to the adapter and to the detail
     * screen, and is tagged onto log lines.
     */
    var title = ""

    /**
     * Lives on the fragment rather than the view, so it outlasts onDestroyView. A non-null
     * recyclerViewState marks that a previous view was saved.
     */
    private val restoreModel: RssInfoRestoreModel = RssInfoRestoreModel()

    private var _binding: ListFragmentContentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    companion object{
        /**
         * Stores title and position in arguments so the framework can recreate the fragment with
         * them. Only TITLE is read in this class.
         */
        fun newInstance(title:String, position:Int) :RssListFragmentContent{
            Qlog.d("newInstance : $title")
            return RssListFragmentContent().apply {
                arguments = Bundle().also{
                    it.putString("TITLE",title)
                    it.putInt("POSITION",position)
                }
            }
        }
    }

    /**
     * Runs on IO in the view's scope. When offline, it proceeds only if a cached page exists for
     * the URL's hash; otherwise it shows a toast and neither selects nor navigates. When it
     * proceeds, it marks the item selected in the adapter and passes the URL, title and current
     * search text to the detail screen.
     */
    private fun onItemClick(url:String){
        Qlog.d("onItemClick : $url: $title")
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            if(!Util.isNetWork()){
                val webCacheRepository = WebCacheRepository()
                val rssInfoRepository = RssInfoRepository()
                val hash = rssInfoRepository.getUrlToHash(url)
                if(!webCacheRepository.hashExists(hash)){
                    Qlog.d("ネットワーク接続なし、キャッシュなし")
                    withContext(Dispatchers.Main){
                        Toast.makeText(
                            requireContext(),
                            R.string.noCache,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return@launch
                }
            }
            Qlog.d("rsslist to detail fragment")
            val adapter = binding.rssList.adapter as RssListAdapter
            adapter.selectItem(url)
            val action = RssListFragmentDirections.actionListFragmentToDetailFragment(
                url,
                title,
                listFragmentViewModel.getSearchText()
            )
            // Navigation must happen on the main thread. Any exception thrown by navigate becomes
            // a toast instead of a crash.
            withContext(Dispatchers.Main) {
                try {
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    Toast.makeText(
                        requireContext(),
                        R.string.exception_list_to_click,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onAttach(act: Context) {
        super.onAttach(act)

        Qlog.d("Fragment-onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Qlog.d("Fragment-onCreate")
        // A missing argument leaves the title empty.
        this.title = arguments?.getString("TITLE") ?:""
    }

    override fun onDestroy() {
        super.onDestroy()
        Qlog.d("onDestroy : $title")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Qlog.d("onDestroyView : $title")
        // Blocks the calling thread until the adapter state is copied. The copy must finish before
        // _binding is cleared below, because binding throws once it is null.
        runBlocking(Dispatchers.IO) {
            val adapter = binding.rssList.adapter as RssListAdapter
            restoreModel.list = adapter.restoreItemList().toMutableList()
            restoreModel.lastDate = adapter.restoreLastDate()
            restoreModel.lastSelectIndex = adapter.restoreLastSelectIndex()
            restoreModel.recyclerViewState = binding.rssList.layoutManager?.onSaveInstanceState()
        }
        _binding = null
        onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        Qlog.d("onDetach : $title")
    }

    override fun onPause() {
        super.onPause()
        Qlog.d("onPause : $title")
    }

    override fun onResume() {
        super.onResume()
        Qlog.d("onResume: $title")
        // Launched in the view's scope, so it is cancelled if the view is destroyed first. The
        // adapter gets a resume call on every onResume.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val adapter = binding.rssList.adapter as RssListAdapter
            adapter.resume()
       }
    }
    override fun onStop() {
        super.onStop()
        Qlog.d("onStop : $title")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Qlog.d("onCreateView : $title")
        _binding =
            ListFragmentContentBinding.bind(
                inflater.inflate(
                    R.layout.list_fragment_content,
                    container,
                    false
                )
            )
        binding.rssList.layoutManager = LinearLayoutManager(requireContext())
        // The swipe listener is registered only when the preference is on. With the widget
        // disabled, a swipe never reaches onRefresh.
        if(PreferenceAccess.getArticlePullAndUpdate()) {
            binding.swipeRefreshWidget.setColorSchemeResources(
                R.color.colorRefreshYellow,
                R.color.colorRefreshGreen,
                R.color.colorRefreshOrange,
                R.color.colorRefreshRed
            )
            binding.swipeRefreshWidget.setOnRefreshListener(this)
            binding.swipeRefreshWidget.isEnabled = true
        }else{
            binding.swipeRefreshWidget.isEnabled = false
        }
        // The spinner always starts hidden, even when a previous view was torn down mid-refresh.
        binding.swipeRefreshWidget.isRefreshing = false

        val adapter = RssListAdapter(
            requireActivity() as AppCompatActivity,
            listFragmentViewModel,
            listPagerViewModel,
            title
        )
        binding.rssList.adapter = adapter
        // A saved layout state means this fragment instance had a view before. The adapter
        // receives the saved list, date and selection, and the layout manager receives the scroll
        // position. Otherwise, noRestore is called on the adapter instead.
        if(restoreModel.recyclerViewState != null) {
            Qlog.d("restore")
            adapter.restore(restoreModel)
            binding.rssList.layoutManager?.onRestoreInstanceState(restoreModel.recyclerViewState)
        }else{
            adapter.noRestore()
        }
        // Use the fragment's view lifecycle as the lifecycle owner of the binding.
        binding.lifecycleOwner = viewLifecycleOwner
        // Tells RecyclerView that adapter changes do not change its own size, so item updates skip
        // a full relayout.
        binding.rssList.setHasFixedSize(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Qlog.d("Fragment-onViewCreated: $title")

        // Null values are ignored. Each pair is handed to the adapter off the main thread, and the
        // call is skipped if no adapter is set.
        listFragmentViewModel.cacheNotification.observe(viewLifecycleOwner,{
            if(it !=  null){
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    Qlog.d("notification chache create: ${it.first}, ${it.second}, $title")
                    binding.rssList.adapter?.let { adpt ->
                        (adpt as RssListAdapter).cacheNotification(it.first, it.second)
                    }

                }
            }
        })

       listFragmentViewModel.scrollVolume.observe(viewLifecycleOwner, {
            it?.let {
                Qlog.d("scrollY: ${it}, $title")
                // The cast relies on the LinearLayoutManager installed in onCreateView.
                val manager = binding.rssList.layoutManager as LinearLayoutManager
                val recyclerViewPosition = manager.findFirstVisibleItemPosition()
                // The offset is measured from the first visible item's top, so the list keeps
                // moving once item 0 has scrolled off; with no item laid out, no scroll happens.
                val topView = manager.findViewByPosition(recyclerViewPosition)

                // Shift the list by the requested volume relative to the first item's top.
                val top = topView?.top ?: return@let
                // For example, with its top at -120 and a volume of 40, the first visible item is
                // placed at offset -80.
                manager.scrollToPositionWithOffset(recyclerViewPosition, top + it)
            }
        })

        // Any non-null value reloads the adapter and hides the spinner, which ends a
        // pull-to-refresh started in onRefresh before its fallback timer does.
        listFragmentViewModel.refresh.observe(viewLifecycleOwner, {
            it?.let{
                Qlog.d("call class: $it, title: ${title}, searchText : ${listFragmentViewModel.getSearchText()}")
                binding.rssList.adapter?.let { adaptor ->
                    (adaptor as RssListAdapter).refresh() }
                binding.swipeRefreshWidget.isRefreshing = false
            }
        })

        // An empty string is consumed without a click. The value is reset to null so that LiveData
        // does not replay the same request to the observer registered for a recreated view.
        listPagerViewModel.clickRequest.observe(viewLifecycleOwner, {
            it?.let {
                Qlog.d("clickRequest: $it")
                if(it.isNotEmpty()) {
                    onItemClick(it)
                }
                listPagerViewModel.clickRequest.value = null
            }
        })

        listPagerViewModel.cacheRequest.observe(viewLifecycleOwner, {
            it?.let {
                // Uses the fragment's lifecycleScope rather than the view's, so the long-tap cache
                // work continues if the view is destroyed while the fragment lives. The request is
                // cleared right away, before that work finishes.
                lifecycleScope.launch(Dispatchers.IO){
                    RssListLongTapUseCase(it).apply {
                        requireCache(it,listFragmentViewModel)
                    }
                }
                listPagerViewModel.cacheRequest.value = null
            }
        })
    }

    override fun onRefresh() {
        Qlog.d("onRefresh: $title")

        // Asks the shared view model for an empty search. The resulting refresh value is what
        // normally hides the spinner, through the refresh observer.
        listFragmentViewModel.searchText("",true)

        // Fallback timer: after 10 * 1000 = 10,000 ms, or on cancellation, the finally block hides
        // the spinner. The safe call on _binding skips this if the view is already gone.
        lifecycleScope.launchWhenCreated {
            withContext(Dispatchers.IO) {
                try {
                        Qlog.d("onReflesh timer cancel start")
                        delay(10 * 1000L)
                } finally {
                    Qlog.d("timer cancel force cancel")
                    withContext(Dispatchers.Main) {
                        _binding?.swipeRefreshWidget?.isRefreshing = false
                    }
                }
            }
        }
    }
}
