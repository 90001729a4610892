/*
 * Builds the settings screen from a preference XML resource and wires three entries to an
 * activity-scoped view model and the RSS repository. The sign-in entry follows the authState
 * LiveData and posts a sign-in request when tapped. The item-selection entry opens a multi-choice
 * dialog that writes RSS statuses back through the repository. The ad entry reacts to
 * adRewardVideoState codes, and onResume refreshes its summary from a stored expiry time.
 * Repository calls run through runBlocking on the IO dispatcher, so the calling thread waits for
 * each one.
 */
package jp.melsaza.newsreader.presentation.view.setting

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.entity.RssInfoEntity
import jp.melsaza.newsreader.data.repository.RssInfoRepository
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.data.value.ConstData
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.viewmodel.setting.SettingActivityViewModel
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class SettingFragment : PreferenceFragmentCompat() {
    /**
     * activityViewModels scopes this instance to the host activity, so values posted here are
     * shared with the activity and any other fragment using the same view model.
     */
    private val settingActivityViewModel:SettingActivityViewModel by activityViewModels()
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_setting)

        findPreference<Preference>("AUTH_SING")?.also{preference->
            settingActivityViewModel.authState.observe(this){
                // Once signed in, the entry shows the sign-out title and is disabled, so its click
                // listener cannot fire again.
                if(it){
                    preference.title = resources.getString(R.string.setting_auth_signout_title)
                    preference.isEnabled = false
                }else{
                    preference.title = resources.getString(R.string.setting_auth_signin_title)
                }
            }
            preference.setOnPreferenceClickListener {
                settingActivityViewModel.signInRequest.postValue(true)
                // Returning true marks the click as handled.
                true
            }
            // Seeds authState with the stored uid state so the observer runs right away with the
            // current sign-in status.
            settingActivityViewModel.authState.postValue(CommonData.instance.uidState)
        }

        /**
         * アイテム選択
         * 登録RSSが1件でない場合に有効。
         * 無効の場合は項目を画面から削除する
         */
        findPreference<Preference>("item_select")?.also { preference->
            val rss = RssInfoRepository()
            // The entry is kept for zero or two or more registered entries. With exactly one entry
            // it is removed, since there would be nothing to choose.
            if (1 != runBlocking(Dispatchers.IO){rss.allCategoryRssInfo()}.size){
                Qlog.d("item_select有効")
                preference.summary = runBlocking(Dispatchers.IO){rss.enableTabTitleList().toString()}
                // Returning false leaves the click unconsumed, so default preference handling
                // still runs after the dialog opens.
                preference.setOnPreferenceClickListener { menuCategorySetting(activity as Activity,preference); false }
            }else{
                Qlog.d("item_select無効")
                preferenceScreen.removePreference(preference)
            }
        }
        findPreference<Preference>("AD_DELETE_PERIOD")?.also {preference->
            /** 広告の有効・無効 */
            settingActivityViewModel.adRewardVideoState.observe(this) {
                // Code 0 disables the entry, 1 enables it with the reward summary, 2 reports the
                // extended period, and any other value is only logged.
                when(it){
                    0 -> {
                        preference.isEnabled = false
                    }
                    1 -> {
                        // 広告無効にする
                        preference.summary = resources.getString(R.string.setting_ad_delete_summary_reword)
                        preference.isEnabled = true
                    }
                    2 -> {
                        // 広告期間延長
                        val preferenceAccess = PreferenceAccess
                        preference.summary = preferenceAccess.getAdDeletePeriodDate()
                        preference.summary = resources.getString(R.string.setting_ad_delete_summary_retry)
                        // The !! throws if no expiry date is stored.
                        Toast.makeText(activity,resources.getString(R.string.setting_ad_delete_summary_extend)
                                + "\n" + preferenceAccess.getAdDeletePeriodDate()!!, Toast.LENGTH_LONG)
                            .show()
                    }
                    else->{
                        Qlog.e("無効データ : $it")
                    }
                }
            }
        }
    }

    override fun onResume() {
        findPreference<Preference>("AD_DELETE_PERIOD")?.also {
            // The stored value is compared with currentTimeMillis as an expiry time in
            // milliseconds; the default 0 always counts as expired.
            val adId = PreferenceManager.getDefaultSharedPreferences(CommonData.instance.applicationContext).getLong("AD_DELETE_PERIOD", 0)
            val str = resources.getString(R.string.setting_ad_delete_summary_expire)
            // For example, an expiry one hour ahead shows the stored date, while an earlier or
            // missing value shows the expired text.
            val summary = if(System.currentTimeMillis() < adId) {
                PreferenceAccess.getAdDeletePeriodDate()
            }else{
                str
            }
            it.summary = summary
        }
        super.onResume()
    }

    /**
     * メニューカテゴリ設定
     * @param activity アクティビティ
     * @param preference Preference
     */
    private fun menuCategorySetting(activity:Activity, preference: Preference){
        val rssRepository = RssInfoRepository()
        // All entries are loaded before the dialog is built; the array indexes line up with the
        // dialog's item positions.
        val rssInfoList: Array<RssInfoEntity> = runBlocking(Dispatchers.IO) {
            rssRepository.allCategoryRssInfo().toTypedArray()
        }
        val selectItems = BooleanArray(rssInfoList.size)
        val titles = arrayOfNulls<CharSequence>(rssInfoList.size)
        for (i in 0..rssInfoList.size - 1) {
            // Enabled entries start checked; any other status starts unchecked.
            selectItems[i]= rssInfoList[i].status == ConstData.ENABLE
            titles[i]= rssInfoList[i].title
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle(resources.getString(R.string.rss_select_title))
            .setMultiChoiceItems(titles, selectItems, DialogInterface.OnMultiChoiceClickListener { _, which, isChecked ->
                if (isChecked) {
                    // The click listener changes the loaded entities in place; nothing is saved
                    // until OK. On Cancel the changed array is simply discarded.
                    rssInfoList[which].status = ConstData.ENABLE
                } else {
                    // An unticked entry is disabled, whatever its earlier value.
                    rssInfoList[which].status = ConstData.DISABLE
                }
            })
            .setPositiveButton(resources.getString(R.string.common_ok)) { _, _ ->
                preference.summary = runBlocking(Dispatchers.IO){
                    // Saves the statuses first, then reads the enabled titles, so the summary
                    // reflects the new selection.
                    rssRepository.updateRssInfoStatus(rssInfoList.toList())
                    rssRepository.enableTabTitleList().toString() }
                Qlog.d("OK")
            }
            .setNegativeButton(resources.getString(R.string.common_cancel)) { _, _ ->
                Qlog.d("Cancel")
            }.create()
            .show()
    }

}
