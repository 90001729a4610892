/*
 * Calls the new-article notification use case directly, without starting the list screen, and
 * checks the one notification it posts. Its title is the passed text behind a fixed prefix, its
 * channel is registered, and sending its content intent starts RssListActivity.
 */
package jp.melsaza.newsreader.listactions

import android.app.Notification
import android.app.NotificationManager
import jp.melsaza.newsreader.domain.usecase.notification.NewArticleListNotificationUseCase
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.view.common.activity.RssListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    @Test
    fun showPostsANotificationThatOpensTheList() {
        val app = CommonData.instance
        NewArticleListNotificationUseCase(app).show("新着記事 3件")
        val manager = app.getSystemService(NotificationManager::class.java)
        // single() fails if the call posted no notification or more than one.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Notification Title : 新着記事 3件", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Android 8 and later show a notification only on a channel that exists.
        assertNotNull(manager.getNotificationChannel(posted.channelId))

        // The intent is actually sent rather than inspected, so the test sees the activity it
        // really starts.
        posted.contentIntent.send()
        assertEquals(RssListActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
