/*
 * Shows one status-bar notification for a new-article check result. show creates the channel,
 * wraps a launch of RssListActivity in a PendingIntent, builds the notification with the given
 * message, and posts it under a fixed id.
 */
package jp.melsaza.newsreader.domain.usecase.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import org.threeten.bp.LocalDateTime

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import jp.melsaza.newsreader.utils.Qlog

/**
 * 新着記事チェック結果のnotificationを表示する
 */
class NewArticleListNotificationUseCase(val context: Context) {

    /**
     * Notification Channelの作成を行う関数
     */
    private fun createChannel(channelId: String) {
        // Notification Channelのインスタンスを作成する
        val name = "チャンネルの名前"
        val descriptionText = "チャンネルの説明文"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(channelId, name, importance).apply {
            description = descriptionText
        }

        // Notification Managerに対してインスタンスの作成を依頼する
        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * ステータスバーに通知を表示する
     */
    fun show(message: String): Boolean {
        Qlog.d("start")
        //タップ時の動作
        val intent = Intent(context, RssListActivity::class.java).apply {
            // NEW_TASK lets the activity start from a Context that is not an activity. CLEAR_TASK
            // removes any existing task, so a tap always opens a fresh RssListActivity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Request code 0 is the same on every call. FLAG_IMMUTABLE stops the notification system
        // from changing the wrapped intent.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        //通知そのもの
        val channelId = "NOTIFICATION_CHANNEL_ID_SAMPLE"
        // Android 8+ shows a notification only on an existing channel (creating it again is a no-op).
        createChannel(channelId)
        val builder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.mipmap.ic_launcher) //小さいアイコン画像
            setContentTitle("Notification Title : $message") //1行目
            // The second line shows the local time of posting, so two posts with the same message
            // differ only here.
            setContentText("Notification : ${LocalDateTime.now()}") //2行目

            priority = NotificationCompat.PRIORITY_DEFAULT

            // Set the intent that will fire when the user taps the notification
            setContentIntent(pendingIntent)
            // A tap opens the list and also removes the notification.
            setAutoCancel(true)
        }

        val notification = builder.build()
        // The id is fixed, so each call replaces the previous notification instead of adding
        // another one.
        with(NotificationManagerCompat.from(context)) {
            // notificationIdを一意の int で渡す
            notify(1234567, notification)
        }
        Qlog.d("end")
        // Always returns true. The return value never reports a failure.
        return true
    }
}
