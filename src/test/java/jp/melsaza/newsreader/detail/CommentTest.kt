/*
 * Runs the article comment flow end to end in Robolectric against the local news server. A comment
 * posted straight to the server must show as a count on the article's FAB. The FAB opens a comment
 * dialog, and sending from it must reach the server and raise the count. The server keys comments
 * by NewsServer.hash of the article URL, which the test uses both to build the comment page URL
 * and to read back the stored list.
 */
package jp.melsaza.newsreader.detail

import android.widget.EditText
import android.widget.ImageButton
import com.afollestad.materialdialogs.MaterialDialog
import com.andremion.counterfab.CounterFab
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.openTab
import jp.melsaza.newsreader.rows
import jp.melsaza.newsreader.startApp
import jp.melsaza.newsreader.startServer
import jp.melsaza.newsreader.waitUntil
import newsserver.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [EngineWebViewShadow::class])
class CommentTest {
    @Test
    fun fabCountsTheCommentsTapShowsThemAndPostingAddsOne() {
        val server = startServer()
        val activity = startApp()
        val news = openTab(activity, 2)
        waitUntil { rows(news).size > 1 }
        val url = rows(news)[1].itemUrl.text.toString()
        val hash = NewsServer.hash(url)
        // Posted before the article opens, so the FAB's first count is 1.
        postComment(server, url, "先に書かれたコメント")
        val detail = openArticle(activity, news, 1).first
        loadPage(webView(page(detail, pager(detail).currentItem)))
        val fab = detail.requireView().findViewById<CounterFab>(R.id.comment_fab)
        waitUntil { fab.count == 1 }

        // The FAB opens the stand-in's comment page. An empty comment sends nothing.
        var dialog = openComments(fab, "${server.baseUrl()}/comment?hash=$hash")
        // This close is why a second dialog has to be opened below.
        dialog.view.findViewById<ImageButton>(R.id.send_comment).performClick()
        assertFalse(dialog.isShowing)

        dialog = openComments(fab, "${server.baseUrl()}/comment?hash=$hash")
        val field = dialog.view.findViewById<EditText>(R.id.article_comment)
        field.setText("続報に期待します")
        dialog.view.findViewById<ImageButton>(R.id.send_comment).performClick()
        // The field is cleared after a non-empty send.
        assertEquals("", field.text.toString())
        assertFalse(dialog.isShowing)
        waitUntil { server.comments(hash).size == 2 }
        // Order is kept, with the earlier comment first.
        assertEquals(listOf("先に書かれたコメント", "続報に期待します"), server.comments(hash))
        waitUntil { fab.count == 2 }
        server.stop()
    }

    /** Taps the FAB; the dialog shows once its web view has shown [commentUrl]. */
    private fun openComments(fab: CounterFab, commentUrl: String): MaterialDialog {
        // Noting the dialog shown before the tap lets nextDialog tell the new one from it.
        val before = ShadowDialog.getLatestDialog()
        // Loads are counted from before the tap, so only a web view that loads commentUrl after it
        // matches; loadPage then reports that page as done.
        loadPage(webViewLoading(commentUrl) { fab.performClick() })
        return nextDialog(before)
    }

    /** Someone else's comment, posted to the stand-in as the app posts one. */
    private fun postComment(server: NewsServer, url: String, text: String) {
        val c = URL("${server.baseUrl()}/comment/save").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        c.outputStream.use {
            it.write("""{"user_id":"1","user_name":"他の読者","comment":"$text","url":"$url"}""".toByteArray())
        }
        // Reading responseCode sends the request; any status other than 200 fails the test.
        assertEquals(200, c.responseCode)
    }
}
