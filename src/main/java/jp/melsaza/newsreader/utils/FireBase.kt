package jp.melsaza.newsreader.utils

import android.util.Log

/**
 * 解析イベントの記録
 * The event is only written to the log for now; it is not sent to any analytics service.
 */
object FireBase
{
    private const val TAG = "FireBase"

    fun analytics(event: String)
    {
        Log.i(TAG, event)
    }
}
