/*
 * Runs the RSS list screen's toolbar actions. Each is a suspend function that switches to the main
 * thread before it touches the fragment, its activity or the view models, because starting
 * activities, showing dialogs and setting view model values must happen there. Callers may use any
 * coroutine, but the fragment must be attached, since requireContext and requireActivity throw
 * otherwise.
 */
package jp.melsaza.newsreader.domain.usecase.rsslist

import android.content.Intent
import android.net.Uri

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.presentation.view.common.dialog.RateDialog
import jp.melsaza.newsreader.presentation.view.common.dialog.ThemeDialog
import jp.melsaza.newsreader.presentation.view.rsslist.RssListFragment
import jp.melsaza.newsreader.presentation.viewmodel.commoon.ActivityViewModel
import jp.melsaza.newsreader.presentation.viewmodel.list.ListFragmentViewModel
import jp.melsaza.newsreader.utils.Qlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RssListToolbarUseCase(private val fragmentViewModel: ListFragmentViewModel, private val fragment: RssListFragment) {

    suspend fun about() {
        withContext(Dispatchers.Main) {
            fragment.startActivity(Intent(fragment.requireContext(), OssLicensesMenuActivity::class.java))
        }
    }

    suspend fun blog() {
        withContext(Dispatchers.Main) {
            // Catches failures, such as no installed app being able to handle the view intent, and
            // prints the trace instead of crashing.
            try {
                val uri = Uri.parse("https://news-blog.example/")
                val i = Intent(Intent.ACTION_VIEW, uri)
                fragment.startActivity(i)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Updates the night mode setting and returns the matching menu icon
    suspend fun night(model: ActivityViewModel, checked: Boolean) = withContext(Dispatchers.Main) {

        Qlog.d("night check : $checked")

        model.nightMode.value = checked
        // The if expression is the lambda's last value, so withContext returns the on or off
        // drawable id.
        if (checked)
            R.drawable.ic_menu_night_on else
            R.drawable.ic_menu_night_off

    }

    suspend fun rate() {
        withContext(Dispatchers.Main) {
            Qlog.d("rate")

            val activity = fragment.requireActivity()
            val rate = RateDialog(activity)
            rate.launchMenu()
        }
    }

    suspend fun refresh() {
        withContext(Dispatchers.Main) {
            // The string written names this class as the source of the refresh request.
            fragmentViewModel.refresh.value = "RssListToolbarUseCase:refresh"
        }
    }

    suspend fun theme() = withContext(Dispatchers.Main) {

        Qlog.d("rate")

        val activity = fragment.requireActivity()
        val theme = ThemeDialog(activity)
        theme.launchMenu()

    }

}
