/*
 * Holds app-wide helpers that reach the application through CommonData.instance: network state,
 * version code, night mode and CRC32 strings of text and URLs. It also builds two MaterialDialog
 * dialogs that post to the UI thread, so callers on any thread can use them. The input dialog
 * reads and writes the user name through PreferenceAccess.
 */
package jp.melsaza.newsreader.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager

import androidx.annotation.StringRes
import androidx.core.content.pm.PackageInfoCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input

import java.util.zip.CRC32

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.presentation.view.application.CommonData

/**
 * 汎用関数
 */
object Util
{
    // Looked up again on every access, so nothing is cached between calls.
    private val connectivityManager
        get() = CommonData.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** ネットワーク接続中か */
    @Suppress("DEPRECATION")
    fun isNetWork(): Boolean
    {
        // No active network gives null, which compares unequal to true and so yields false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /** Wi-Fi で接続中か */
    @Suppress("DEPRECATION")
    fun isWifi(): Boolean
    {
        val info = connectivityManager.activeNetworkInfo
        return info?.isConnected == true && info.type == ConnectivityManager.TYPE_WIFI
    }

    /** アプリのバージョンコード */
    fun getVersionCode(): Int
    {
        val app = CommonData.instance
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // The long version code is narrowed to Int, which drops its upper 32 bits.
        return PackageInfoCompat.getLongVersionCode(info).toInt()
    }

    /** UTF-8 バイト列の CRC32 (10進文字列) */
    fun convertCrc32(s: String): String
    {
        val crc = CRC32()
        // Kotlin's toByteArray without a charset encodes UTF-8, and value is the unsigned 32-bit
        // checksum held in a Long, so the string is 0 to 4294967295 and never negative.
        crc.update(s.toByteArray())
        return crc.value.toString()
    }

    /** "?" 以降を除いた URL の CRC32 */
    fun removeQueryAndCrc32(url: String): String
    {
        // With no '?' the whole url is kept, and "a?b=1" and "a?b=2" give the same checksum
        // because both hash just "a".
        return convertCrc32(url.substringBefore('?'))
    }

    /** アプリの構成が夜間モードか */
    fun isDarkThemeOn(): Boolean
    {
        // Masking keeps only the night bits, so other uiMode flags cannot affect the comparison.
        val uiMode = CommonData.instance.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return uiMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * お知らせダイアログ
     * Callable from any thread; the dialog is shown on the UI thread.
     */
    fun showInformationDialog(activity: Activity, @StringRes title: Int, @StringRes body: Int)
    {
        activity.runOnUiThread {
            val dialog = MaterialDialog(activity)
            dialog.title(res = title)
            dialog.message(res = body)
            dialog.positiveButton(R.string.common_ok)
            dialog.show()
        }
    }

    /**
     * ユーザ名入力ダイアログ
     * Shows the current name; OK saves the entered one. Callable from any thread.
     */
    fun showInputDialog(activity: Activity, title: String, message: String)
    {
        activity.runOnUiThread {
            val dialog = MaterialDialog(activity)
            dialog.title(text = title)
            dialog.message(text = message)
            // The callback runs when the input is confirmed and saves the entered text as the new
            // name.
            dialog.input(prefill = PreferenceAccess.getUserName()) { _, text ->
                PreferenceAccess.setUserName(text.toString())
            }
            dialog.positiveButton(R.string.common_ok)
            dialog.show()
        }
    }
}
