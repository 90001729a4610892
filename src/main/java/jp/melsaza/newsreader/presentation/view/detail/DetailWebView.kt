/*
 * A WebView for an article's detail page that passes its page events and settings to the
 * fragment's view model. `init` must run before `loadUrl`, scrolling or touches, since those use
 * the lateinit fragment and view model it sets. `loadUrl` looks up a saved MHTML copy of the URL
 * on IO, then loads either that file or the network URL on Main, while `getUrl` keeps reporting
 * the requested URL. Touch, scroll, progress and title changes reach the view model as `postValue`
 * calls.
 */
package jp.melsaza.newsreader.presentation.view.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import androidx.webkit.WebViewFeature.FORCE_DARK
import androidx.webkit.WebViewFeature.MULTI_PROCESS
import androidx.webkit.WebViewFeature.START_SAFE_BROWSING

import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.repository.WebCacheRepository
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.data.value.ConstData.ScrollPosition
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.viewmodel.detail.DetailFragmentWebviewViewModel
import jp.melsaza.newsreader.utils.NestedScrollWebView
import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.newsreader.utils.Util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetailWebView : NestedScrollWebView {
	private lateinit var detailFragmentWebView: DetailFragmentWebView
	private lateinit var detailFragmentWebViewViewModel: DetailFragmentWebviewViewModel
	/**
	 * The last scroll type posted to the view model, so a type is posted once per change and not
	 * on every scroll event.
	 */
	private var scrollPositionType = ScrollPosition.NONE
	var scrollType = ScrollPosition.NONE
	var realUrl: String = ""
		private set

	constructor(context: Context) : super(context)
	constructor(context: Context, attr: AttributeSet) : super(context, attr)
	constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr)

	/**
	 * Maps the stored size index to a `textZoom` percentage, e.g. index 3 gives 150. Any index
	 * outside 0 to 4 is logged and falls back to 100.
	 */
	private val webViewTextSize: Int
		get() {
			val textSize = when (PreferenceAccess.getWebViewTextSize()) {
				0 -> {
					50
				}
				1 -> {
					75
				}
				2 -> {
					100
				}
				3 -> {
					150
				}
				4 -> {
					200
				}
				else -> {
					Qlog.e("無効データ : " + PreferenceAccess.getWebViewTextSize())
					100
				}
			}
			Qlog.d("size : $textSize")
			return textSize
		}

	@SuppressLint("SetJavaScriptEnabled")
	private fun setWebSettings(webSettings: WebSettings) {
		// ズーム
		webSettings.builtInZoomControls = true
		//ズーム率指定
		webSettings.useWideViewPort = false
		//ズームコントロール表示しない
		webSettings.displayZoomControls = false
		//WebViewの表示幅に自動的にWebページコンテンツを収めさせる
		webSettings.loadWithOverviewMode = true
		//javascript有効
		webSettings.javaScriptEnabled = true

		// MHTMLで開くために必要
		webSettings.allowFileAccess = true

		//キャッシュを使用
		webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
		webSettings.textZoom = webViewTextSize
	}

	/**
	 * Reads the preference again and applies it to the live settings, so a size change takes
	 * effect without calling `init` again.
	 */
	fun changeTextZoom() {
		Qlog.d("changeTextSize: ${webViewTextSize}")
		settings.textZoom = webViewTextSize
	}

	/**
	 * Returns the requested URL even while a cached file is shown, so callers see the article
	 * address rather than the file path.
	 */
	override fun getUrl(): String {
		return realUrl
	}

	fun init(detailFragmentWebView: DetailFragmentWebView, detailFragmentWebViewViewModel: DetailFragmentWebviewViewModel) {
		Qlog.d("init")

		this.detailFragmentWebView = detailFragmentWebView
		this.detailFragmentWebViewViewModel = detailFragmentWebViewViewModel

		// Both clients get the same view model, so page progress and title go to the same place as
		// the scroll and touch state.
		webViewClient = DetailWebViewClient(detailFragmentWebViewViewModel)
		webChromeClient = DetailWebChromeClient(detailFragmentWebViewViewModel)
		setWebSettings(settings)

		// スクロールバーをコンテンツ上に重ねて表示する
		scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
		// WebViewの履歴をクリアする
		clearHistory()

		if (WebViewFeature.isFeatureSupported(MULTI_PROCESS)) {
			Qlog.d("isMultiProcessEnabled: ${WebViewCompat.isMultiProcessEnabled()}")
		}
		// 脅威が無いかチェック
		if (WebViewFeature.isFeatureSupported(START_SAFE_BROWSING)) {
			WebViewCompat.startSafeBrowsing(
				CommonData.instance.getApplicationContext()
			) { success -> Qlog.d("WebViewCompat.startSafeBrowsing: $success") }
		}
		if (WebViewFeature.isFeatureSupported(FORCE_DARK)) {
			// The light theme forces dark off and the dark theme forces it on. Any other value follows
			// the current dark theme state.
			val forceDark = when (PreferenceAccess.getTheme()) {
				AppCompatDelegate.MODE_NIGHT_NO -> {
					WebSettingsCompat.FORCE_DARK_OFF
				}
				AppCompatDelegate.MODE_NIGHT_YES -> {
					WebSettingsCompat.FORCE_DARK_ON
				}
				else -> {
					if (Util.isDarkThemeOn()) {
						WebSettingsCompat.FORCE_DARK_ON
					} else {
						WebSettingsCompat.FORCE_DARK_OFF
					}
				}
			}
			Qlog.d("WebViewFeature.FORCE_DARK: ${PreferenceAccess.getTheme()}")
			Qlog.d("WebViewFeature.FORCE_DARK: ${AppCompatDelegate.getDefaultNightMode()}")
			// Runs only when the device WebView supports force dark; otherwise the WebView keeps
			// its own default.
			WebSettingsCompat.setForceDark(settings, forceDark)
		}
	}

	override fun destroy() {
		Qlog.d("Destroy")
		stopLoading()
		// Clearing the chrome client before `super.destroy()` stops later progress and title
		// callbacks from posting to the view model.
		webChromeClient = null
		super.destroy()
	}

	/**
	 * Cache lookup runs on the IO dispatcher, and only the final super.loadUrl is switched to
	 * Main. Resetting scrollPositionType and scrollType lets the new page report its scroll type again.
	 */
	override fun loadUrl(url: String) {
		// The job is tied to the fragment's `lifecycleScope`, so it is cancelled if the fragment
		// is destroyed before the page is loaded.
		detailFragmentWebView.lifecycleScope.launch(Dispatchers.IO ) {
			Qlog.d("loadUrl: $url")
			realUrl = url
			scrollPositionType = ScrollPosition.NONE
			scrollType = ScrollPosition.NONE
			// キャッシュ処理
			val hashUrl = RssInfoRepository().getUrlToHash(url)
			Qlog.d("hashUrl: $hashUrl")
			val webCacheRepo = WebCacheRepository()
			val targetUrl = if (webCacheRepo.hashExists(hashUrl)) {
				Qlog.d("キャッシュ : $hashUrl")
				"file://" + CommonData.instance.getCacheDir() + "/simple-cache/" + hashUrl + ".mht"
			} else {
				Qlog.d("ネットワーク")
				url
			}
			Qlog.d("url : $targetUrl")
			// メイン処理へスイッチ
			withContext(Dispatchers.Main) {
				super.loadUrl(targetUrl)
			}
		}
	}

	override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
		super.onScrollChanged(l, t, oldl, oldt)
		// Any scroll marks the child as scrolling, the same flag a touch in the middle of the view
		// sets.
		detailFragmentWebViewViewModel.isChildScrolling.postValue(true)
		detailFragmentWebView.lifecycleScope.launch(Dispatchers.Main ) {
			// The largest reachable top offset; a value of `t` above it means overscroll, which is
			// only logged.
			val contentHeight = computeVerticalScrollRange() - computeVerticalScrollExtent()
			if (t > contentHeight) {
				Qlog.d("Below the end scroll position")
			} else if (t >= 2500) {
				if (!canScrollVertically(1)) {
					Qlog.d("INTERSTITIAL_ADS position: $t")
					scrollType = ScrollPosition.INTERSTITIAL_ADS
				}
				if (scrollType != scrollPositionType) {
					Qlog.d("change : $scrollType")
					scrollPositionType = scrollType
					detailFragmentWebViewViewModel.scrollPositionType.postValue(scrollType)
				}
			}
		}
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		when (event.action) {
			MotionEvent.ACTION_DOWN -> { // タッチ
				Qlog.d("drag start")
				// Only a press in the middle half sets the flag, e.g. with width 1080 it is 270 <
				// rawX < 810. `rawX` is a screen coordinate but is compared with the view's width.
				if (width / 4 < event.rawX && width / 4 * 3 > event.rawX
				) {
					Qlog.d("disable pager, rawX: ${event.rawX}, x: ${width}")
					detailFragmentWebViewViewModel.isChildScrolling.postValue(true)
				}
			}
			MotionEvent.ACTION_UP -> { // タッチ解除
				Qlog.d("drag end")
				// Lifting the finger clears the flag; other actions leave it unchanged, and every
				// event still goes to the WebView.
				detailFragmentWebViewViewModel.isChildScrolling.postValue(false)
			}
		}
		return super.onTouchEvent(event)
	}

	/**
	 * UI系のクライアントの設定
	 */
	private class DetailWebChromeClient(val detailFragmentWebviewViewModel: DetailFragmentWebviewViewModel) : WebChromeClient() {
		override fun onProgressChanged(webview: WebView, newProgress: Int) {
			super.onProgressChanged(webview, newProgress)
			Qlog.d("progress : " + webview.url + " : " + newProgress)
			// Posts the load progress percentage, 0 to 100, for each change the WebView reports.
			detailFragmentWebviewViewModel.progress.postValue(newProgress)
		}

		override fun onReceivedTitle(view: WebView, title: String) {
			Qlog.d("title : $title")
			// Posts each title the page reports, so it can change more than once per load.
			detailFragmentWebviewViewModel.title.postValue(title)
		}
	}
}
