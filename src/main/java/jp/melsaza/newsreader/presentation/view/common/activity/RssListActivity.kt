/*
 * Runs the main list screen: it sets up a data-bound layout, a toolbar tied to the navigation
 * host, a full-screen overlay used for night mode, and an interstitial ad object. It then observes
 * ActivityViewModel LiveData for night mode, toolbar expansion, interstitial and rewarded-ad
 * requests and reward expiry, and SettingActivityViewModel for sign-in requests. A coroutine
 * started in onCreate runs the startup steps in a fixed order: change-log dialog, user-name
 * dialog, open ads, banner setup on the main thread, first sign-in and the rating prompt.
 * Fragments reach the activity through FragmentToActivityInterface to start image downloads and
 * set the toolbar title.
 */
package jp.melsaza.newsreader.presentation.view.common.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.facebook.ads.AudienceNetworkAds
import jp.melsaza.itreader.R
import jp.melsaza.matomereader.databinding.ListActivityBinding
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.domain.usecase.ad.AdNetworkFactory
import jp.melsaza.newsreader.domain.usecase.ad.AdmobRewardInterstitialUseCase
import jp.melsaza.newsreader.domain.usecase.ad.IAdInterstitialOperation
import jp.melsaza.newsreader.domain.usecase.rsslist.FirebaseAuthUseCase
import jp.melsaza.newsreader.domain.usecase.rsslist.RssListActivityUseCase
import jp.melsaza.newsreader.presentation.view.common.dialog.ImageDownloadDialog
import jp.melsaza.newsreader.presentation.view.common.dialog.RateDialog
import jp.melsaza.newsreader.presentation.view.common.view.OverlayView
import jp.melsaza.newsreader.presentation.viewmodel.commoon.ActivityViewModel
import jp.melsaza.newsreader.presentation.viewmodel.setting.SettingActivityViewModel
import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.newsreader.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RssListActivity : AppCompatActivity(),FragmentToActivityInterface {
    private val viewModel : ActivityViewModel by viewModels()
    private val settingViewModel : SettingActivityViewModel by viewModels()
    /**
     * Both helpers are built with this activity as soon as the instance is constructed, before
     * onCreate runs.
     */
    private val authUseCase = FirebaseAuthUseCase(this)
    private val imageDownloadDialog = ImageDownloadDialog(this)
    private var _binding : ListActivityBinding? = null
    /**
     * Throws if read before onCreate assigns _binding.
     */
    private val binding : ListActivityBinding
        get() = _binding!!
    /**
     * Both lateinit fields are assigned in onCreate before the observers that use them are
     * registered.
     */
    private lateinit var mOverLayView : OverlayView
    private lateinit var adInterstitial : IAdInterstitialOperation
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Qlog.d("onCreate")
        //AD
        AudienceNetworkAds.initialize(this)

        // Window features have to be requested before setContentView, otherwise Android throws.
        supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY)
        _binding = DataBindingUtil.setContentView(this, R.layout.list_activity)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Set up Action Bar
        NavigationUI.setupWithNavController(binding.toolbar, Navigation.findNavController(this, R.id.nav_host_fragment))

        // Overlay View
        mOverLayView = OverlayView(this)
        // FILL_PARENT makes the overlay span the whole content area; addContentView puts it on top
        // of the inflated layout.
        val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT)
        this.addContentView(mOverLayView, params)

        //広告インスタンス
        adInterstitial = AdNetworkFactory().createInterstitial(this)

        /**
         * ナイトモード変更
         */
        viewModel.nightMode.observe(this) { nightMode ->
            nightMode?.let {
                Qlog.d("change nightMode: $it")
                // The overlay applies the night-mode value; the layout underneath is not changed.
                mOverLayView.changeMode(it)
            }
        }
        viewModel.showToolbar.observe(this){ showToolbar ->
            showToolbar?.let {
                Qlog.d("open tool bar: $it")
                binding.appBarLayout.setExpanded(it)
            }
        }
        /*
        * 広告掲載メソッドをまとめる
        * */
        viewModel.interstitialShow.observe(this) {
            Qlog.d("interstitial")
            // The stored ad-delete period is compared with the current epoch time in milliseconds,
            // so while it lies in the future the interstitial is skipped.
            if (System.currentTimeMillis() > PreferenceAccess.getAdDeletePeriod()){
                Qlog.d("interstitial show")
                adInterstitial.show()
            }
        }
        viewModel.rewardedInterstitialShow.observe(this){
            Qlog.d("rewardInterstitial")
            // The dialog is bound to this activity's lifecycle, so it is dismissed with the
            // activity.
            val dialog = MaterialDialog(this)
            dialog.lifecycleOwner(this)
            dialog.title(R.string.reward_interstitial_dialog_title)
            dialog.message(R.string.reward_interstitial_dialog_message)
            dialog.positiveButton(R.string.reward_interstitial_dialog_ok){
                Qlog.d("rewardInterstitial start")
                // The rewarded ad is shown from a main-thread coroutine and receives the view
                // model, so the result can be posted back to it.
                lifecycleScope.launch(Dispatchers.Main) {
                    AdmobRewardInterstitialUseCase().show(this@RssListActivity,viewModel)
                }
            }
            dialog.negativeButton(R.string.reward_interstitial_dialog_no){
                Qlog.d("rewardInterstitial cancel")
            }
            dialog.show()
        }
        viewModel.rewardExpiration.observe(this){ expiration ->
            expiration?.let {
                Qlog.d("rewardExpiration: $it")
                Toast.makeText(applicationContext,
                    resources.getString(R.string.reward_interstitial_success)+"\n($expiration)",
                    Toast.LENGTH_SHORT).show()
                // Once a reward expiry value arrives, the banner is hidden until the next startup
                // sets it up again.
                binding.adBannerLayout.visibility = View.GONE
            }
        }
        // 設定画面からのサインイン要求
        settingViewModel.signInRequest.observe(this) {
            // The sign-in runs in lifecycleScope, so it is cancelled if the activity is destroyed.
            lifecycleScope.launch { authUseCase.signIn() }
        }
        // Startup work runs on Dispatchers.Default; only the banner step switches to Main because
        // it touches views.
        lifecycleScope.launch(Dispatchers.Default) {
            val rssListActivityUseCase = RssListActivityUseCase(this@RssListActivity,viewModel)
            // バージョンが変わった場合のみ説明
            if (rssListActivityUseCase.hasVersionChange()) {
                Qlog.d("hasVersionChange:true")
                // Clearing the launch counter after a version change restarts the count that
                // decides when the rating dialog appears.
                Util.showInformationDialog(this@RssListActivity,R.string.change_log_title,R.string.change_log_body)
                // 起動回数カウンタークリア
                PreferenceAccess.clearNumberOfLaunches()
            }

            // コメント投稿時のユーザー名設定ダイアログ表示
            if (rssListActivityUseCase.existsUUID()) {
                Qlog.d("existsUUID:true")
                Util.showInputDialog(this@RssListActivity,"コメントのユーザ名設定","記事一覧の設定から後から変更可能")
            }
            // 広告を表示
            rssListActivityUseCase.startupOpenAds()
            // バナー広告表示
            withContext(Dispatchers.Main){
                // setAdView reports whether a banner was attached, and the container's visibility
                // follows that result.
                if (rssListActivityUseCase.setAdView(binding.adBannerLayout)) {
                    binding.adBannerLayout.visibility = View.VISIBLE
                } else {
                    binding.adBannerLayout.visibility = View.GONE
                }
            }

            // ユーザ識別用
            if(PreferenceAccess.getFirstAuth()){
                // Sign-in here depends only on the stored first-auth flag.
                authUseCase.signIn()
            }
            // 起動回数が規定値になったら評価ダイアログ表示
            if(6 == PreferenceAccess.getNumberOfLaunches()){
                Qlog.d("レビュー処理実施")
                // The rating dialog opens only when the stored launch count equals exactly 6, so
                // later launches do not show it again unless the counter is reset.
                val rateDialog = RateDialog(this@RssListActivity)
                rateDialog.launchStartup()
            }
        }
        Qlog.d("package name : ${this.packageName}")
    }

    override fun onDownload(url: String) {
        Qlog.d("url: $url")
        // Delegates to the image download dialog created with this activity.
        imageDownloadDialog.start(url)
    }

    override fun onSetTitle(title: String) {
        Qlog.d("title: $title")
        // Uses _binding with safe calls, so a call made while the binding is null does nothing
        // instead of throwing.
        _binding?.tooltitle?.text = title
    }
}
