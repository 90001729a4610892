/*
 * Shows a swipeable pager of articles, built from the URL list that RssInfoRepository returns for
 * the navigation arguments' title and query, and opened at the page whose URL equals the argument
 * URL. The toolbar menu, back key, volume keys and comment button all act on the pager's current
 * page through DetailPagerAdapter, so they need the adapter set in onViewCreated and the binding
 * still alive. LiveData in DetailFragmentViewModel for title, comment count, favorite and speech
 * icons, child scrolling and finish requests is observed here and passed on to the menu, toolbar,
 * ActivityViewModel or navigation. Leaving goes through detailFragmentFinish, which stores the
 * current URL in the previous back stack entry under "CURRENT_URL" before popping.
 */
package jp.melsaza.newsreader.presentation.view.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import jp.melsaza.itreader.R
import jp.melsaza.matomereader.databinding.DetailFragmentBinding
import jp.melsaza.newsreader.data.repository.FavoriteRepository
import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.domain.usecase.detail.CommentViewUseCase
import jp.melsaza.newsreader.domain.usecase.detail.FavoriteUseCase
import jp.melsaza.newsreader.presentation.view.common.activity.FragmentToActivityInterface
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import jp.melsaza.newsreader.presentation.viewmodel.commoon.ActivityViewModel
import jp.melsaza.newsreader.presentation.viewmodel.detail.DetailFragmentViewModel
import jp.melsaza.newsreader.utils.FireBase
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DetailFragment : Fragment() {
    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: DetailFragmentBinding? = null
    /**
     * The !! makes any read outside the onCreateView to onDestroyView window throw, and that
     * includes reads from launched coroutines and menu callbacks.
     */
    val binding get() = _binding!!

    /**
     * title, url and query come from the navigation arguments; title and query pick the URL list
     * and url picks the start page.
     */
    val args: DetailFragmentArgs by navArgs()

    val activityViewModel: ActivityViewModel by activityViewModels()
    val detailFragmentViewModel: DetailFragmentViewModel by viewModels()

    /**
     * Created in onCreate and used by the speech menu item, page changes and onPause.
     */
    lateinit var detailTextToSpeech: DetailTextToSpeech

    /**
     * Read with a post-increment modulo ADS_REPEAT_SIZE on each page selection: 3%5 and 4%5 skip,
     * 5%5 is 0, so the third selection shows an ad, then every fifth one after that (counts 10, 15
     * and so on).
     */
    var adsCount = 3
    val ADS_REPEAT_SIZE = 5

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The callback is enabled and bound to viewLifecycleOwner, so while the view exists every
        // system back press is consumed here and handed to the current page instead of popping
        // this fragment; it is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Qlog.d("handleOnBackPressed")
                    val adapter = binding.detailPager.adapter as DetailPagerAdapter
                    adapter.setCurrentPressBackKey()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Qlog.d("onCreate: ${args.title}")

        detailTextToSpeech = DetailTextToSpeech(requireActivity(), detailFragmentViewModel)

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Qlog.d("onCreateOptionsMenu: ${args.title}")
        inflater.inflate(R.menu.detail_menu, menu)

        // invalidateOptionsMenu on each page change runs this method again, so the old observers,
        // which hold the previous Menu, are removed before new ones are added; without this,
        // observers would pile up.
        detailFragmentViewModel.speechIcon.removeObservers(viewLifecycleOwner)
        detailFragmentViewModel.speechIcon.observe(viewLifecycleOwner) {
            it?.let {
                Qlog.d("speechIcon: $it")
                // A false value shows the reading_on drawable and title; any other value shows
                // reading_off.
                if (it == false) {
                    menu.findItem(R.id.menu_speech)
                        .setIcon(resources.getDrawable(R.drawable.reading_on, null))
                    menu.findItem(R.id.menu_speech)
                        .setTitle(resources.getString(R.string.menu_detail_reading_on))
                } else {
                    menu.findItem(R.id.menu_speech)
                        .setIcon(resources.getDrawable(R.drawable.reading_off, null))
                    menu.findItem(R.id.menu_speech)
                        .setTitle(resources.getString(R.string.menu_detail_reading_off))
                }
            }
        }

        detailFragmentViewModel.favoriteIcon.removeObservers(viewLifecycleOwner)
        detailFragmentViewModel.favoriteIcon.observe(viewLifecycleOwner) {
            it?.let {

                menu.findItem(R.id.menu_favorite).setIcon(
                    if (it) {
                        resources.getDrawable(R.drawable.favorite_on, null)
                    } else {
                        resources.getDrawable(R.drawable.favorite_off, null)
                    }
                )
            }
        }

        detailFragmentViewModel.registerFavorite.removeObservers(viewLifecycleOwner)
        detailFragmentViewModel.registerFavorite.observe(viewLifecycleOwner) {
            it?.let {
                Qlog.d("registerFavorite: $it")
                // Hides the favorite item whenever registerFavorite is false.
                menu.findItem(R.id.menu_favorite).isVisible = it
            }
        }

        // Sets the icon for the current page's URL when the menu is built; whichever finishes
        // last, this or the favoriteIcon observer, decides the icon shown.
        lifecycleScope.launch(Dispatchers.Main) {
            menu.findItem(R.id.menu_favorite).setIcon(
                FavoriteUseCase().getFavoriteIcon(
                    (binding.detailPager.adapter as DetailPagerAdapter).getCurrentUrl()
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Qlog.d("onCreateView: ${args.title}")
        // Inflated with attachToRoot false so the container attaches the view itself; bind then
        // wraps it.
        _binding = DetailFragmentBinding.bind(
            inflater.inflate(
                R.layout.detail_fragment,
                container,
                false
            )
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Qlog.d("onDestroy: ${args.title}")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        Qlog.d("onDestroyView: ${args.title}")

        // ページャーのアダプターとViewを解放
        binding.detailPager.adapter = null
        binding.detailPager.removeAllViews()
        // onDestroyView フラグメントの View が取り去られるときに呼び出される
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Read once for every item, so any menu selection needs the adapter to be set.
        val uri = (binding.detailPager.adapter as DetailPagerAdapter).getCurrentUrl()
        Qlog.d("title : ${item.title}")
        Qlog.d("id : ${item.itemId}")
        when (item.itemId) {
            android.R.id.home -> {
                // Does not pop directly; the detailFragmentFinish observer in onViewCreated saves
                // the URL and pops.
                detailFragmentViewModel.detailFragmentFinish.postValue(
                    (binding.detailPager.adapter as DetailPagerAdapter).getCurrentUrl()
                )
            }
            R.id.menu_back -> {
                (binding.detailPager.adapter as DetailPagerAdapter).setCurrentPressBackKey()
            }
            R.id.menu_share -> {
                FireBase.analytics("detailtoolbar_share")
                Qlog.d("uri : $uri")
                // The subject holds only the URL; the text holds the current title, a newline,
                // then the URL.
                val shareIntent = Intent(Intent.ACTION_SEND).apply{
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, uri)
                    putExtra(Intent.EXTRA_TEXT,(binding.detailPager.adapter as DetailPagerAdapter).getCurrentTitle() + "\n" + uri)
                }
                startActivity(shareIntent)
            }
            R.id.menu_browser -> {
                Qlog.d("uri : $uri")
                if(uri == "about:blank" || !uri.startsWith("http") || uri.startsWith("file")){
                    Toast.makeText(
                        requireContext(),
                        resources.getString(R.string.browser_startup_error)+"\n"+uri,
                        Toast.LENGTH_SHORT
                    ).show()
                }else{
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    startActivity(intent)
                }
            }
            R.id.menu_favorite -> {
                // Runs on Default, so the icon is updated with postValue; exists decides whether
                // this press adds or deletes, which makes the item a toggle.
                lifecycleScope.launch(Dispatchers.Default) {
                    FireBase.analytics("detailtoolbar_favorite")
                    if (!FavoriteRepository().exists(uri)) {
                        Qlog.d("お気に入り追加")
                        FavoriteRepository().add(uri)
                        detailFragmentViewModel.favoriteIcon.postValue(true)
                    } else {
                        Qlog.d("お気に入り削除")
                        FavoriteRepository().delete(uri)
                        detailFragmentViewModel.favoriteIcon.postValue(false)
                    }
                }
            }
            R.id.menu_re_load -> {
                FireBase.analytics("detailtoolbar_reload")
                Qlog.d("webview reLoad")
                (binding.detailPager.adapter as DetailPagerAdapter).setCurrentReLoad()
            }
            R.id.menu_speech -> {
                // change gets the current URL so the reader can act on the page shown.
                lifecycleScope.launch(Dispatchers.Default) {
                    FireBase.analytics("detailtoolbar_speech")
                    detailTextToSpeech.change(uri)
                }
            }
            R.id.menu_webview_text_size -> {
                FireBase.analytics("detailtoolbar_textsize")
                val dialog = MaterialDialog(this.requireContext())
                val list = resources.getStringArray(R.array.array_menu_text_size).asList()
                // initialSelection is the stored index; a pick saves the new index first, so
                // changeTextSize reads the new value.
                dialog.listItemsSingleChoice(
                    items = list,
                    initialSelection = PreferenceAccess.getWebViewTextSize()
                ) { _, index, text ->
                    Qlog.d("select: $text, $index")
                    PreferenceAccess.setWebViewTextSize(index)
                    (binding.detailPager.adapter as DetailPagerAdapter).changeTextSize()
                }
                dialog.show()
            }
            R.id.menu_forward -> {
                (binding.detailPager.adapter as DetailPagerAdapter).setCurrentPressForwardKey()
            }
            else -> {
                Qlog.e("無効データ : ${item.itemId}")
            }
        }
        // Every item, unknown ids included, is reported as handled.
        return true
    }

    override fun onPause() {
        super.onPause()
        Qlog.d("onPause: ${args.title}")
        // Stops speech whenever the fragment leaves the foreground.
        lifecycleScope.launch(Dispatchers.Default) {
            detailTextToSpeech.speechOff()
        }
    }

    override fun onResume() {
        super.onResume()
        Qlog.d("onResume: ${args.title}")
    }

    private fun setTitle(title: String) {
        Qlog.d("title: $title")
        (requireActivity() as FragmentToActivityInterface).onSetTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Qlog.d("onViewCreated: ${args.title}")

        Qlog.d("args.url: ${args.url}")
        Qlog.d("args.title: ${args.title}")
        Qlog.d("args.query: ${args.query}")

        //キーダウンを有効化
        binding.apply {
            // The root needs focus to get key events for the listener set at the end of this
            // method.
            root.isFocusableInTouchMode = true
            root.requestFocus()
        }

        //遷移先のリストを生成
        val rssInfoRepository = RssInfoRepository()
        // runBlocking holds the main thread until both repository calls return: the title maps to
        // a table list, which with the query becomes the URL list.
        val urlList = runBlocking(Dispatchers.Default) {
            val table = rssInfoRepository.getTitleToTableList(args.title)
            rssInfoRepository.getTableListToUrlList(table, args.query)
        }

        //遷移先リストを設定
        val index = urlList.indexOf(args.url)
        Qlog.d("urlList: $urlList")
        Qlog.d("args.url: ${args.url}")
        Qlog.d("urlList.indexOf: ${urlList.indexOf(args.url) + 1}")

        binding.detailPager.apply {
            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1
            // adapterやリストコントロールのViewを設定
            adapter = DetailPagerAdapter(this@DetailFragment, urlList, this)
            setCurrentItem(index, false)
        }

        Qlog.d("PreferenceAccess.getArticleMoveSwipe(): ${PreferenceAccess.getArticleMoveSwipe()}")
        // Swipe follows the preference; the isChildScrolling observer below only changes it while
        // the preference is on.
        binding.detailPager.isUserInputEnabled = PreferenceAccess.getArticleMoveSwipe()
        binding.detailPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                Qlog.d("swipe: $position")
                // On every page change the menu is rebuilt on Main so the favorite state matches
                // the new URL, speech is stopped, and the ad counter is checked.
                lifecycleScope.launch(Dispatchers.Default) {
                    withContext(Dispatchers.Main) {
                        requireActivity().invalidateOptionsMenu()
                    }

                    FireBase.analytics("detailview_swipe")
                    detailTextToSpeech.speechOff()

                    //広告表示
                    if (adsCount++ % ADS_REPEAT_SIZE == 0) {
                        // postValue is used because this runs on Default; ActivityViewModel
                        // listeners show the interstitial.
                        activityViewModel.interstitialShow.postValue(Unit)
                    }
                }
            }
        })

        binding.commentFab.setOnClickListener {
            lifecycleScope.launch(Dispatchers.Default) {
                Qlog.d("comment fab click")
                // Started on Default with the current URL and the shared view model.
                CommentViewUseCase(this@DetailFragment)
                    .start(
                        (binding.detailPager.adapter as DetailPagerAdapter).getCurrentUrl(),
                        detailFragmentViewModel
                    )
            }
        }

        detailFragmentViewModel.title.observe(viewLifecycleOwner) {
            it?.let {
                Qlog.d("request position: $it")
                // The activity must implement FragmentToActivityInterface, or setTitle's cast
                // throws.
                setTitle(it)
                activityViewModel.showToolbar.postValue(true)
            }
        }

        detailFragmentViewModel.numberOfComments.observe(viewLifecycleOwner) {
            it?.let {
                Qlog.d("numberOfComments: $it")
                // Shows the comment count on the floating button.
                binding.commentFab.count = it
            }
        }

        // Requires the host activity to be RssListActivity, or the cast throws.
        detailFragmentViewModel.downloadImage.observe(viewLifecycleOwner) {
            it?.let {
                //ダウンロード要求を転送
                Qlog.d("downloadImage: $it")
                (requireActivity() as RssListActivity).onDownload(it)
            }
        }

        detailFragmentViewModel.isChildScrolling.observe(viewLifecycleOwner) {
            if (PreferenceAccess.getArticleMoveSwipe() && it != null) {
                // Swipe is off while a child view reports scrolling and back on when it stops;
                // with the preference off, swipe stays off.
                binding.detailPager.isUserInputEnabled = !it
            }
        }

        detailFragmentViewModel.scrollPositionType.observe(viewLifecycleOwner) {
            it?.let { position ->
                Qlog.d("change : $position")

                when (position) {
                    // Only INTERSTITIAL_ADS is acted on; any other value is only logged.
                    ConstData.ScrollPosition.INTERSTITIAL_ADS -> {
                        activityViewModel.interstitialShow.postValue(Unit)
                    }

                    else -> {
                        Qlog.e("unknown type: $position")
                    }
                }
            }
        }

        detailFragmentViewModel.detailFragmentFinish.observe(viewLifecycleOwner) {
            // previousBackStackEntry is null at the bottom of the stack, and then nothing is
            // stored, but the pop is still tried and its result logged.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "CURRENT_URL",
                it
            )
            Qlog.d("DetailFragment popBackStack : ${findNavController().popBackStack()}")
        }

        binding.apply {
            root.isFocusableInTouchMode = true
            root.setOnKeyListener { _: View, keyCode: Int, event: KeyEvent ->

                if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false

                Qlog.d("dispatchKeyEvent: $keyCode, $event")
                when (keyCode) {
                    KeyEvent.KEYCODE_VOLUME_UP -> {
                        // With volume scrolling off, false lets the system change the volume as
                        // usual.
                        if (!PreferenceAccess.getScrollWithVolume()) return@setOnKeyListener false
                        (binding.detailPager.adapter as DetailPagerAdapter).setCurrentWebViewScrollUp()
                    }
                    KeyEvent.KEYCODE_VOLUME_DOWN -> {
                        if (!PreferenceAccess.getScrollWithVolume()) return@setOnKeyListener false
                        (binding.detailPager.adapter as DetailPagerAdapter).setCurrentWebViewScrollDown()
                    }
                    else -> {
                        return@setOnKeyListener false
                    }
                }
                // Returning true consumes the handled volume key, so the volume does not change
                // while it scrolls the page.
                true
            }
        }
    }
}
