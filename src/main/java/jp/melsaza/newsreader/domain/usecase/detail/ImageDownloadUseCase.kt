package jp.melsaza.newsreader.domain.usecase.detail

import android.app.Activity
import android.content.Intent
import androidx.activity.result.c_2
import androidx.appcompat.app.d_2
import androidx.lifecycle.s
import java.io.File
import java.io.IOException
import java.io.OutputStream
import jp.melsaza.newsreader.data.network.ImageDownloader
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.f_2
import kotlinx.coroutines.x0

/**
 * The launcher is registered once, when this use case is constructed. Every save-location result
 * from download() returns to this callback.
 */
class ImageDownloadUseCase(private val activity: d_2) {
    private val startForResult: c_2<Intent> =
        activity.registerForActivityResult(
            androidx.activity.result.f.c_2()
        ) { result ->
            if (result != null) {
                f_2.b(s.a(activity), x0.a()) {
                    Qlog.d("save image")
                    // Any result other than RESULT_OK, such as a cancelled picker, ends the save
                    // without writing anything.
                    if (Activity.RESULT_OK != result.b()) {
                        return@b
                    }

                    val resultData: Intent = result.a() ?: return@b

                    val data = resultData.data ?: return@b

                    Qlog.d("save uri: $data")

                    try {
                        // The destination is opened before the image is fetched. A null stream,
                        // missing URL extra or missing input ends the save silently.
                        val os: OutputStream =
                            activity.contentResolver.openOutputStream(data) ?: return@b
                        val url = resultData.getStringExtra(Intent.EXTRA_TEXT) ?: return@b
                        val input = ImageDownloader.getInputStream(url) ?: return@b

                        Qlog.d("write file")
                        // The whole image is read into memory before it is written.
                        os.write(input.readBytes())
                    } catch (e: IOException) {
                        // write failures are ignored
                    }
                }
            }
        }

    suspend fun download(url: String) {
        f_2.e(x0.a()) {
            Qlog.d(url)

            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                type = "image/*"
                addCategory(Intent.CATEGORY_OPENABLE)
                // A blank URL falls back to "image.jpg". Otherwise the suggested name is the last
                // path segment, so ".../img/photo.png" gives "photo.png".
                if (url.isBlank()) {
                    putExtra(Intent.EXTRA_TITLE, "image.jpg")
                } else {
                    putExtra(Intent.EXTRA_TITLE, File(url).name)
                }
                // The URL is carried as EXTRA_TEXT because the result handler reads the source
                // address from that extra.
                putExtra(Intent.EXTRA_TEXT, url)
            }

            startForResult.a(intent)
        }
    }

    suspend fun share(url: String) {
        f_2.e(x0.a()) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, File(url).name)
                putExtra(Intent.EXTRA_TEXT, url)
            }
            activity.startActivity(intent)
        }
    }
}
