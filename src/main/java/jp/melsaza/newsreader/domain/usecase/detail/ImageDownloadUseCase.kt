/*
 * Saves the image at a URL to a document the user picks through the system document creator, or
 * shares that URL as plain text. download() stores the URL and then opens the picker. The result
 * callback, registered when the object is built, later reads that stored URL, fetches the image
 * and writes its bytes to the chosen document. Because registration happens in the constructor,
 * the use case has to be created before the activity starts.
 */
package jp.melsaza.newsreader.domain.usecase.detail

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.io.IOException
import java.io.OutputStream
import jp.melsaza.newsreader.data.network.ImageDownloader
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class ImageDownloadUseCase(private val activity: AppCompatActivity) {
    // The picker's result does not carry the image URL, so download() keeps it here.
    private var url = ""
    /**
     * Registered once for each instance. The callback does its work in a background coroutine in
     * the activity's lifecycle scope, so cancelling that scope stops the save.
     */
    private val startForResult: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result != null) {
                activity.lifecycleScope.launch(Dispatchers.Default) {
                    Qlog.d("save image")
                    // A cancelled picker returns a result code other than OK, and nothing is
                    // written.
                    if (Activity.RESULT_OK != result.resultCode) {
                        return@launch
                    }

                    val resultData: Intent = result.data ?: return@launch

                    // The URI of the document the user created, which is where the image is
                    // written.
                    val data = resultData.data ?: return@launch

                    Qlog.d("save uri: $data")

                    try {
                        // The destination is opened before the image is fetched. A null stream
                        // or missing input ends the save silently. Both streams are closed.
                        val os: OutputStream =
                            activity.contentResolver.openOutputStream(data) ?: return@launch
                        os.use {
                            val input = ImageDownloader.getInputStream(url) ?: return@launch

                            Qlog.d("write file")
                            // The whole image is read into memory and written in one call.
                            os.write(input.use { it.readBytes() })
                        }
                    } catch (e: IOException) {
                        // write failures are ignored
                    }
                }
            }
        }

    suspend fun download(url: String) {
        withContext(Dispatchers.Default) {
            Qlog.d(url)

            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                type = "image/*"
                addCategory(Intent.CATEGORY_OPENABLE)
                if (url.isBlank()) {
                    putExtra(Intent.EXTRA_TITLE, "image.jpg")
                } else {
                    putExtra(Intent.EXTRA_TITLE, File(url).name)
                }
            }
            // Set before the picker opens so the callback can read it. A later download() made
            // before the result arrives replaces the value the callback will use.
            this@ImageDownloadUseCase.url = url

            startForResult.launch(intent)
        }
    }

    suspend fun share(url: String) {
        withContext(Dispatchers.Default) {
            // Sends the URL itself rather than the image bytes, with its last path segment as the
            // subject.
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, File(url).name)
                putExtra(Intent.EXTRA_TEXT, url)
            }
            activity.startActivity(intent)
        }
    }
}
