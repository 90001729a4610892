/*
 * Shows one article URL in a WebView and forwards the WebView's events to the parent fragment's
 * shared DetailFragmentViewModel. newInstance stores the URL, neighbour URLs and position in
 * arguments, and onCreate reads them back. onViewCreated connects observers on this fragment's own
 * ViewModel that relay progress, title, scroll, image and start events, then loads the page and
 * pauses it at once. onResume resumes the page, marks its URL as checked, counts an access and
 * posts the comment count. The visible flag, set in onResume and cleared in onPause, limits
 * progress and title forwarding to the page that is currently resumed.
 */
package jp.melsaza.newsreader.presentation.view.detail

import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import jp.melsaza.itreader.R
import jp.melsaza.matomereader.databinding.DetailFragmentWebBinding
import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.data.network.HttpClient
import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.repository.WebCacheRepository
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.domain.usecase.detail.CommentViewUseCase
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.viewmodel.detail.DetailFragmentViewModel
import jp.melsaza.newsreader.presentation.viewmodel.detail.DetailFragmentWebviewViewModel
import jp.melsaza.newsreader.utils.FireBase
import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.newsreader.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

class DetailFragmentWebView : Fragment() {

    companion object {
        private const val LOAD_URL = "LOAD_URL"
        private const val LOAD_PREV_URL = "LOAD_PREV_URL"
        private const val LOAD_NEXT_URL = "LOAD_NEXT_URL"
        private const val LOAD_POSITION = "LOAD_POSITION"

        /**
         * Bundle(1) only sets the starting capacity, and the bundle grows to hold all four
         * entries.
         */
        fun newInstance(url: String, prevUrl: String, nextUrl: String, position: Int): DetailFragmentWebView {
            val fragment = DetailFragmentWebView()
            Qlog.d("newInstance")
            val bundle = Bundle(1)
            bundle.putString(LOAD_URL, url)
            bundle.putString(LOAD_PREV_URL, prevUrl)
            bundle.putString(LOAD_NEXT_URL, nextUrl)
            bundle.putInt(LOAD_POSITION, position)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: DetailFragmentWebBinding? = null
    /**
     * This getter is valid only between onCreateView and onDestroyView, because _binding is null
     * outside that window and the !! would throw.
     */
    private val binding get() = _binding!!

    // ViewModel
    private val detailFragmentWebViewViewModel: DetailFragmentWebviewViewModel by viewModels()
    /**
     * The ViewModel is scoped to the parent fragment, so this page and its parent share it.
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val detailFragmentViewModel: DetailFragmentViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(DetailFragmentViewModel::class.java)
    }

    /**
     * This is the URL from the arguments, and getUrl falls back to it while the WebView reports no
     * URL.
     */
    var currentUrl: String = ""
    private var prevUrl: String = ""
    private var nextUrl: String = ""
    private var position: Int = -1
    /**
     * True only between onResume and onPause.
     */
    var visible = false
    /**
     * Interstitial-ad scroll events are dropped until this turns true, 10 seconds after onCreate.
     */
    private var interstitialShowStartFlag = false

    private fun scrollWebView(height: Int) {
        binding.webview.scrollBy(0, height)
    }

    fun getTitle(): String {
        // Returns "" when the WebView has no title yet.
        var ret: String = binding.webview.title ?: ""
        Qlog.d("url: $ret")
        return ret
    }

    fun getUrl(): String {
        val url: String = binding.webview.url ?: ""
        // Before the first load the WebView url is null, which becomes "", so currentUrl is
        // returned instead.
        val ret: String = if (url.isNotBlank()) url else currentUrl
        Qlog.d("url: $ret")
        return ret
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        currentUrl = arguments?.getString(LOAD_URL) ?: ""
        prevUrl = arguments?.getString(LOAD_PREV_URL) ?: ""
        nextUrl = arguments?.getString(LOAD_NEXT_URL) ?: ""
        // getInt yields 0 when the key is absent, so -1 results only when arguments itself is
        // null.
        position = arguments?.getInt(LOAD_POSITION) ?: -1
        Qlog.d("$position : $currentUrl")

        // The job runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
        // destroyed before the 10-second delay ends.
        lifecycleScope.launch(Dispatchers.Default) {
            Qlog.d("interstitialShowStartFlag: $interstitialShowStartFlag")
            delay(10000)
            interstitialShowStartFlag = true
            Qlog.d("interstitialShowStartFlag: $interstitialShowStartFlag")
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)

        // The hit test is read on the main thread before the work moves to Dispatchers.Default.
        val result: WebView.HitTestResult? = binding.webview.hitTestResult
        lifecycleScope.launch(Dispatchers.Default) {
            if (result == null) return@launch
            val imageDownloadUrl: String = result.extra ?: ""
            // An empty extra means nothing usable was under the press. The imgur check below then
            // fails too, because "" does not start with the prefix.
            if ("" != imageDownloadUrl) {
                Qlog.d("hit : ${result.type} : ${result.extra}")
                when (result.type) {
                    // For plain images and images inside links, extra holds the image source URL.
                    WebView.HitTestResult.IMAGE_TYPE, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ->  {
                        Qlog.d("click img : $imageDownloadUrl")
                        FireBase.analytics("webview long click to image")
                        // postValue is used because this code runs on a background thread.
                        detailFragmentWebViewViewModel.imageDownload.postValue(imageDownloadUrl)
                    }
                    else -> { }
                }
            }

            //imgurも特殊対応
            if (imageDownloadUrl.startsWith("https://imgur.com")) {
                // For an imgur page link, the page is fetched and its markup is searched for a
                // direct image address.
                Qlog.d("start imgur parse")
                val httpEntity = HttpClient.execute(imageDownloadUrl)
                if (httpEntity.isSuccessful) {
                    val doc = Jsoup.parse(httpEntity.body)
                    for (e: Element in doc.getElementsByTag("link")) {
                        // The first link href on i.imgur.com is posted, and the coroutine stops
                        // there.
                        if ((e.attr("href")).startsWith("https://i.imgur.com/")) {
                            Qlog.d(e.attr("href"))
                            FireBase.analytics("webview long click to imgur image")
                            detailFragmentWebViewViewModel.imageDownload.postValue(e.attr("href"))
                            return@launch
                        }
                    }
                    // Without such a link, meta tags whose content starts with "//i.imgur.com" are
                    // checked. There is no early return here, so each match is posted in turn.
                    for (e: Element in doc.getElementsByTag("meta")) {
                        if ((e.attr("content")).startsWith("//i.imgur.com")) {
                            Qlog.d(e.attr("content"))
                            FireBase.analytics("webview long click to imgur gif")
                            detailFragmentWebViewViewModel.imageDownload.postValue("https://" + e.attr("content"))
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Qlog.d("$position : $currentUrl")
        Qlog.d("create binding")
        // The layout is inflated unattached and then bound, so the root is returned to the
        // fragment manager.
        _binding = DetailFragmentWebBinding.bind(inflater.inflate(R.layout.detail_fragment_web, container, false))
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Qlog.d("onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Qlog.d("onDestroyView")
        // Each step here uses binding, so _binding must be cleared last.
        binding.webview.destroy()
        unregisterForContextMenu(binding.webview)
        binding.webview.removeAllViews()
        _binding = null
    }

    override fun onPause() {
        Qlog.d("onPause")
        super.onPause()
        // Pausing the WebView stops its page from running while hidden. Setting visible to false
        // stops progress and title forwarding.
        binding.webview.onPause()
        visible = false
    }

    override fun onResume() {
        super.onResume()
        visible = true
        // WebView calls and getUrl run on Main, while the database work and comment counting stay
        // on Default.
        lifecycleScope.launch(Dispatchers.Default) {
            val url = withContext(Dispatchers.Main) {
                binding.webview.onResume()
                detailFragmentViewModel.title.postValue(binding.webview.title)
                getUrl()
            }
            val checkState = DbCore.getCheckState(url)
            // Any state other than checked is updated and counted as one more access for this URL.
            if (checkState != ConstData.RSS_LIST_CHECKED) {
                DbCore.setCheckState(url)
                //アクセス数をUP
                CommonData.instance.requestAccessCntUp(url)
            }
            // The comment count is worked out off the main thread and shown by the parent through
            // the shared ViewModel.
            detailFragmentViewModel.numberOfComments.postValue(CommentViewUseCase(this@DetailFragmentWebView).fabCount(url))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Qlog.d("onViewCreated: $currentUrl")

        // Progress values of 0 and 100 hide the bar. A value such as 45 shows the bar filled to
        // 45.
        detailFragmentWebViewViewModel.progress.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (!visible) {
                Qlog.d("not visible: $it")
                return@observe
            }

            Qlog.d("progress : $it")
            if (it == 0 || it == 100) {
                binding.progressBar.visibility = View.GONE
                return@observe
            }
            binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.progress = it
        }
        detailFragmentWebViewViewModel.title.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // A title ending in ".mht" marks a broken cached page. Its cache entry is deleted,
            // then the page is reloaded from currentUrl when a network is available, or a Snackbar
            // asks the user to retry online.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                Qlog.d("visible: $visible, $it")
                if (!visible) return@launch
                Qlog.d(it)
                if (!it.endsWith(".mht")) {
                    // title
                    Qlog.d("title: $it")
                    detailFragmentViewModel.title.postValue(it)
                } else {
                    Qlog.d("キャッシュエラー時は、再取得へ")
                    WebCacheRepository().delete(it)
                    // ネット接続OK
                    if (Util.isNetWork())  {
                        // 再読み込み
                        withContext(Dispatchers.Main) {
                            binding.webview.loadUrl(currentUrl)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            Snackbar.make(binding.root, "キャッシュに異常が発見されました。ネットワークがつながった状態でアクセスをお願いします。", Snackbar.LENGTH_LONG).show()
                        }
                    }
                }
                // The comment count is refreshed in both the normal and the cache-error paths.
                val url = withContext(Dispatchers.Main) {
                    getUrl()
                }
                detailFragmentViewModel.numberOfComments.postValue(CommentViewUseCase(this@DetailFragmentWebView).fabCount(url))
            }
        }
        //WebView
        detailFragmentWebViewViewModel.scrollPositionType.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            Qlog.d("scrollType: $it")
            when (it) {
                // Interstitial-ad requests reach the parent only after interstitialShowStartFlag
                // is set.
                ConstData.ScrollPosition.INTERSTITIAL_ADS -> {
                    if (interstitialShowStartFlag) {
                        detailFragmentViewModel.scrollPositionType.postValue(it)
                    } else {
                        Qlog.d("ad malfunction")
                    }
                }
                ConstData.ScrollPosition.NONE -> {}
            }
        }
        detailFragmentWebViewViewModel.isChildScrolling.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Tells the parent whether the WebView's content is scrolling.
            detailFragmentViewModel.isChildScrolling.postValue(it)
        }
        detailFragmentWebViewViewModel.imageDownload.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            Qlog.d("image download: $it")
            // Image URLs from the context menu are passed to the parent, which starts the
            // download.
            detailFragmentViewModel.downloadImage.postValue(it)
        }
        // The emitted value is ignored. Each start re-checks whether the current URL exists in
        // RssInfoRepository and posts the result as the favourite state.
        detailFragmentWebViewViewModel.webViewStarted.observe(viewLifecycleOwner) {
            lifecycleScope.launch(Dispatchers.Default) {
                val url = withContext(Dispatchers.Main) {
                    getUrl()
                }
                detailFragmentViewModel.registerFavorite.postValue(RssInfoRepository().exists(url))
            }
        }

        if (savedInstanceState != null) {
            Qlog.d("webview restore")
            // Saved WebView state is restored before init, but loadUrl(currentUrl) still runs
            // afterwards.
            binding.webview.restoreState(savedInstanceState)
        }
        binding.webview.init(this, detailFragmentWebViewViewModel)
        binding.webview.loadUrl(currentUrl)
        // The page stays paused after loading until onResume resumes it.
        binding.webview.onPause()

        // デフォルトではContextMenuはoff
        registerForContextMenu(binding.webview)
    }

    /**
     * Steps back through the WebView history. When no history is left, the current URL is posted
     * to detailFragmentFinish so the parent can close the detail view.
     */
    fun pressBackKey() {
        if (binding.webview.canGoBack()) {
            Qlog.d("webview back")
            binding.webview.goBack()
        } else {
            // これ以上のbackはない
            Qlog.d("fragment popBackStack")
            detailFragmentViewModel.detailFragmentFinish.postValue(binding.webview.url)
        }
    }

    fun pressForwardKey() {
        // Does nothing when there is no forward history.
        if (binding.webview.canGoForward()) {
            Qlog.d("webview forward")
            binding.webview.goForward()
        }
    }

    /**
     * Ordinary pages reload in place. For a cached ".mht" file URI, the cached file is deleted by
     * name, the original item is found by the name without its suffix, and that item's URL is
     * loaded.
     */
    fun reLoad() {
        lifecycleScope.launch(Dispatchers.Default) {
            // reload
            Qlog.d("reLoad")
            val webUrl = withContext(Dispatchers.Main) {
                binding.webview.url ?: currentUrl
            }
            if (!webUrl.endsWith(".mht")) {
                withContext(Dispatchers.Main) {
                    binding.webview.reload()
                }
            } else {
                // mht file reload
                val uri = Uri.parse(webUrl)
                // toFile accepts only file-scheme URIs, which cached ".mht" pages are expected to
                // have.
                val file = uri.toFile()
                val fileName = file.name
                WebCacheRepository().delete(fileName)
                withContext(Dispatchers.Main) {
                    // For example, "abc.mht" is looked up as "abc". An empty string is loaded when
                    // no item matches.
                    binding.webview.loadUrl(DbCore.getHashUrlToItem(fileName.removeSuffix(".mht"))?.url ?: "")
                }
            }
        }
    }

    fun scrollWebViewDown() {
        // The scroll amount comes from preferences, and scrolling up uses the same amount negated.
        scrollWebView(PreferenceAccess.getScrollVolumeArticle())
    }

    fun scrollWebViewUp() {
        scrollWebView(-PreferenceAccess.getScrollVolumeArticle())
    }

    fun webViewTextSize() {
        // Text zoom stepping is handled inside the custom WebView.
        binding.webview.changeTextZoom()
    }

}
