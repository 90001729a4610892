/*
 * One shared logging point under the tag Qlog: d writes debug lines only while enabled, set
 * switches that for the whole process, and e always writes errors.
 */
package jp.melsaza.newsreader.utils

import android.util.Log

/**
 * ログ出力
 * d はデバッグ出力で set(false) で止まる。e は常に出力する。
 */
object Qlog
{
    private const val TAG = "Qlog"

    /** デバッグ出力の有無 */
    private var enabled = true

    fun set(enabled: Boolean)
    {
        this.enabled = enabled
    }

    fun d(msg: Any? = "")
    {
        if (enabled) Log.d(TAG, msg.toString())
    }

    fun e(msg: Any?)
    {
        Log.e(TAG, msg.toString())
    }
}
