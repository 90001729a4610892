/*
 * Carries the three string arguments url, title and query for the detail screen through a Bundle.
 * toBundle writes each one under a key of the same name and fromBundle reads them back, so the two
 * must agree on those keys. fromBundle checks in url, title, query order and throws
 * IllegalArgumentException for the first argument that is missing or stored as null.
 */
package jp.melsaza.newsreader.presentation.view.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class DetailFragmentArgs(
    val url: String ,
    val title: String ,
    val query: String
) : NavArgs {
  /**
   * @return a [Bundle] from this DetailFragmentArgs, containing the argument
   * values.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    result.putString("title", this.title)
    result.putString("query", this.query)
    return result
  }


  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DetailFragmentArgs {
      bundle.classLoader = DetailFragmentArgs::class.java.classLoader
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        // containsKey alone is not enough, because a key that is present but holds null also
        // fails.
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __query : String?
      if (bundle.containsKey("query")) {
        __query = bundle.getString("query")
        if (__query == null) {
          throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
      }
      // This point is reached only when all three values passed their checks, so they are
      // smart-cast to non-null String.
      return DetailFragmentArgs(
          __url,
          __title,
          __query
      )
    }
  }
}
