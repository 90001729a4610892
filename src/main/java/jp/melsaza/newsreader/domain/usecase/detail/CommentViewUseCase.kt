/*
 * Builds and shows the comment dialog for an article inside a fragment. `start` creates a
 * `MaterialDialog` whose WebView loads the comment page for the CRC32 hash of the article URL, and
 * shows the dialog once that page commits visible. The send button clears the input and hides the
 * keyboard. It then posts non-blank text through `CommentUseCase` and refreshes the view model's
 * comment count via `fabCount`.
 */
package jp.melsaza.newsreader.domain.usecase.detail

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewClientCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.material.snackbar.Snackbar
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.presentation.viewmodel.detail.DetailFragmentViewModel
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog
import jp.melsaza.newsreader.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommentViewUseCase(private val fragment: Fragment) {

    /** 登録済みコメント数の取得 */
    suspend fun fabCount(url: String): Int = withContext(Dispatchers.IO) {
        Qlog.d("url: $url")
        val commentUseCase = CommentUseCase()
        // Uses the same `convertCrc32` hash of the URL as the page loaded in `start`, so the count
        // matches the comments shown there.
        commentUseCase.count(Util.convertCrc32(url))
    }

    suspend fun start(url: String, model: DetailFragmentViewModel) {
        withContext(Dispatchers.Main) {
            // webviewに読み込ませるURL
            val commentUrl = ConfigData.accessComment + "?hash=" + Util.convertCrc32(url)
            Qlog.d("comment url: $commentUrl")

            // コメント表示ダイアログの生成。コメントリスト＋コメント入力欄が表示される
            val commentView = fragment.requireContext().let { context ->
                MaterialDialog(context).customView(R.layout.detail_fragment_comment)
                    .lifecycleOwner(fragment.viewLifecycleOwner)
            }
            val webView = commentView.view.findViewById<WebView>(R.id.webview).apply {
                // コメント表示をロード
                loadUrl(commentUrl)
            }

            // コメント送信ボタン
            val sendCommentBtn = commentView.view.findViewById<ImageButton>(R.id.send_comment)
            sendCommentBtn?.setOnClickListener {
                Qlog.d("sendComment")

                // 入力コメントを取得して、入力欄をクリア
                val commentEditText = commentView.view.findViewById<EditText>(R.id.article_comment)
                // The text is read before the field is cleared. `apply` returns the string itself,
                // so `commentText` keeps the typed value.
                val commentText = commentEditText.text.toString().apply {
                    commentEditText.setText("")
                }

                // Main threadでキーボードを非表示に
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    // This coroutine runs on IO for the network calls, so hiding the keyboard must
                    // switch back to Main.
                    withContext(Dispatchers.Main) {
                        val imm =
                            fragment.requireActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(
                            commentEditText.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                    Qlog.d("commentText: $commentText")

                    // 入力文字列が空ならなにもせず戻る
                    if (commentText.isBlank()) return@launch

                    // コメント送信
                    val commentUseCase = CommentUseCase()
                    // When `store` returns false nothing is shown, but the count is still
                    // refreshed. `postValue` is used for that because this code is on an IO
                    // thread.
                    if (commentUseCase.store(url, commentText)) {
                        withContext(Dispatchers.Main) {
                            Snackbar.make(
                                fragment.requireView(),
                                fragment.getString(R.string.comment_reg_ok),
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                    }

                    // Floating Action Buttonにコメントの数を表示
                    model.numberOfComments.postValue(fabCount(url))
                }
                // The dialog closes immediately while the upload may still be running. The upload
                // survives because it runs in the fragment's view lifecycle scope, not the
                // dialog's.
                commentView.dismiss()
            }

            // webviewのロード完了イベントのコールバック設定。ロードが完了したタイミングで、コメントダイアログを表示
            webView.webViewClient = object : WebViewClientCompat() {
                // The dialog stays hidden until the comment page's content first becomes visible,
                // so the user never sees an empty WebView.
                override fun onPageCommitVisible(view: WebView, url: String) {
                    super.onPageCommitVisible(view, url)
                    Qlog.d("onPageCommitVisible")
                    commentView.show()
                }
            }
        }
    }
}
