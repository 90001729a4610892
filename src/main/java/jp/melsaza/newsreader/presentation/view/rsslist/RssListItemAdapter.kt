/*
 * Data-binding adapters for list rows that format an item date, show cache progress with a
 * circular bar and icon, choose a row background, and load images by URL or resource id through
 * Coil's image loader. Each is JvmStatic so generated binding code can call it for the attribute
 * named in its annotation.
 */
package jp.melsaza.newsreader.presentation.view.rsslist

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Scale
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.value.ConstData
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

object RssListItemAdapter {
  @kotlin.jvm.JvmStatic
  @androidx.databinding.BindingAdapter("bindItemDate")
  fun formatItemDate(textView : TextView, date: LocalDateTime?) {
    // A null date leaves whatever text the view already has.
    if (date != null) {
      // The pattern uses uuuu for the year and HH for a 24-hour clock, so a mid-afternoon time
      // shows as 14:30 rather than 02:30.
      textView.text = date.format(DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm"))
    }
  }

  @kotlin.jvm.JvmStatic
  @androidx.databinding.BindingAdapter("bindCacheProgress")
  fun cacheProgress(layout : RelativeLayout, progress: Float) {
    // If either child view is missing from the layout, the method returns without changing
    // anything.
    val progressBar = layout.findViewById<CircularProgressBar>(R.id.circular_progress_bar) ?: return
    val cacheTypeImg = layout.findViewById<ImageView>(R.id.cache_type_img) ?: return
    val progressMax = progressBar.progressMax.toFloat()
    // The bar animates to the new value over 100 milliseconds.
    progressBar.setProgressWithAnimation(progress, 100)
    // Progress counts as complete if it equals the bar's maximum or the COMPLETE constant, so with
    // a maximum of 100 a progress of 100 turns the bar green and shows cache_simple.
    if (progressMax == progress || ConstData.WebViewLoad.COMPLETE.value.toFloat() == progress) {
      // The literal is too large for Int, so it is a Long, and toInt keeps its low 32 ARGB bits as
      // a signed int.
      progressBar.progressBarColor = 0xFF2ECD70.toInt()
      cacheTypeImg.setImageResource(R.drawable.cache_simple)
    } else {
      cacheTypeImg.setImageResource(R.drawable.cache_none)
    }
  }

  @kotlin.jvm.JvmStatic
  @androidx.databinding.BindingAdapter("bindBackG")
  fun backgroundRsc(layout : LinearLayout, resId: Int?) {
    // Null and 0 are treated the same way, and both fall back to frame_non_border.
    val backgroundResId = resId ?: 0
    if ( backgroundResId != 0) {
      layout.setBackgroundResource(backgroundResId)
    } else {
      layout.setBackgroundResource(R.drawable.frame_non_border)
    }
  }

  @kotlin.jvm.JvmStatic
  @androidx.databinding.BindingAdapter("bindImage")
  fun loadImage(imageView : ImageView, url: String?) {
    // A null URL is turned into an empty string before it is handed to the loader.
    val image = url ?: ""
    imageView.context.imageLoader.enqueue(
      ImageRequest.Builder(imageView.context)
        .data(image)
        .target(imageView) // 読み込み先
        .placeholder(R.drawable.null_data) // 読み込み中
        .scale(Scale.FIT)
        .build())
  }

  @kotlin.jvm.JvmStatic
  @androidx.databinding.BindingAdapter("bindImageRsc")
  fun loadImageRsc(imageView : ImageView, resId: Int?) {
    // A null resource id is sent as -1.
    imageView.context.imageLoader.enqueue(
      ImageRequest.Builder(imageView.context)
        .data(resId ?: -1)
        .target(imageView) // 読み込み先
        .placeholder(R.drawable.null_data) // 読み込み中
        .scale(Scale.FIT)
        .build())
  }
}
