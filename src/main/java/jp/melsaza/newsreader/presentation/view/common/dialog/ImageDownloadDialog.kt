/*
 * Shows a dialog that offers to save or share an image URL, and previews the image inside the same
 * dialog. One Coil ImageLoader does all the preview loading. URLs that contain "gif" load into an
 * AppCompatImageView so they can animate. All other URLs are decoded to a bitmap and shown in a
 * zoomable SubsamplingScaleImageView. The save and share buttons hand the URL to
 * ImageDownloadUseCase on background coroutines. The preview coroutine starts after show(), so the
 * custom view already exists when it is looked up.
 */
package jp.melsaza.newsreader.presentation.view.common.dialog

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.domain.usecase.detail.ImageDownloadUseCase
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.FireBase
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 画像ダウンロードダイアログ
 *
 * @param activity activity
 */
class ImageDownloadDialog(
    private val activity: AppCompatActivity
) {

    /**
     * loader
     */
    private val loader: ImageLoader = ImageLoader
        .Builder(CommonData.instance.applicationContext)
        .componentRegistry {
            // From API 28 (P) the platform ImageDecoder handles animated images, and older devices
            // fall back to Coil's GifDecoder.
            add(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ImageDecoderDecoder()
                else GifDecoder()
            )
        }
        .build()

    /**
     * 画像ダウンロードユースケース
     */
    private val imageDownloadUseCase = ImageDownloadUseCase(activity)

    /**
     * 開始
     *
     * @param url URL
     */
    fun start(url: String) {

        // An empty or whitespace-only URL returns before any dialog is built, so nothing appears.
        if (url.isBlank()) {
            Qlog.d("url is null")
            return
        }

        // アラート表示
        val alert = MaterialDialog(activity)
        alert.customView(R.layout.dialog_save_image)
        alert.positiveButton(R.string.image_download_save) {
            Qlog.d("alert download")
            FireBase.analytics("image download")

            // The work runs on Dispatchers.Default inside the activity's lifecycleScope, so it is
            // cancelled if the activity is destroyed.
            activity.lifecycleScope.launch(context = Dispatchers.Default) {
                imageDownloadUseCase.download(url)
            }
        }
        alert.neutralButton(R.string.image_download_share_link) {
            Qlog.d("alert share")
            FireBase.analytics("image share")

            activity.lifecycleScope.launch(context = Dispatchers.Default) {
                imageDownloadUseCase.share(url)
            }
        }
        alert.negativeButton(R.string.image_download_cancel)
        alert.show()

        // サムネイル表示
        activity.lifecycleScope.launch(context = Dispatchers.Default) {

            // This is a plain substring test, so a URL with "gif" anywhere, such as in a query
            // parameter, also takes the animated path.
            if (url.contains("gif")) {

                // The view lookup and the enqueue with a view target both touch UI, so they run on
                // Main.
                withContext(context = Dispatchers.Main) {
                    val imageView =
                        alert.getCustomView().findViewById<AppCompatImageView>(R.id.file_image_compat)
                    val imageRequest = ImageRequest.Builder(imageView.context)
                        .data(url)
                        .target(imageView)
                        .build()
                    loader.enqueue(imageRequest)
                }

            } else {
                // Coilで画像取得
                val imageSource = try {
                    // execute suspends on Default, and allowHardware(false) asks for a software
                    // bitmap. A non-success result or a non-bitmap drawable makes a cast throw,
                    // and the catch then shows the loading placeholder instead.
                    loader.execute(
                        ImageRequest.Builder(
                            CommonData.instance.applicationContext
                        ).data(url).allowHardware(false).build()
                    )
                        .let { ImageSource.bitmap(((it as SuccessResult).drawable as BitmapDrawable).bitmap) }
                } catch (ex: Exception) {
                    ImageSource.resource(R.drawable.list_loading)
                }

                // The zoom view must be updated on Main, and maxScale 200 allows very deep zoom
                // into large images.
                withContext(context = Dispatchers.Main) {
                    alert.getCustomView().findViewById<SubsamplingScaleImageView>(R.id.file_image).apply {
                        maxScale = 200f
                        setImage(imageSource)
                    }
                }
            }
        }
    }
}
