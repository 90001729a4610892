/*
 * A RecyclerView that saves only its layout manager's state and holds the restored state until an
 * adapter is set, so the scroll position is applied once there is data to lay out.
 * onRestoreInstanceState stores the state, and setAdapter applies it, clears it, then refreshes
 * the rows.
 */
package jp.melsaza.newsreader.presentation.view.rsslist

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.melsaza.newsreader.utils.Qlog

class StatefulRecyclerView : RecyclerView {

  /**
   * Holds the pending state between a restore and the next setAdapter, and is null once it has
   * been applied.
   */
  private var mLayoutManagerSavedState : Parcelable? = null

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
      : super(context, attrs, defStyleAttr)

  private fun restorePosition() {
    Qlog.d("restorePosition")
    if (mLayoutManagerSavedState != null) {
      Qlog.d("restore")
      // A layout manager must already be attached before setAdapter, or the non-null assertion
      // throws.
      layoutManager!!.onRestoreInstanceState(mLayoutManagerSavedState)
      mLayoutManagerSavedState = null
    }

  }

  override fun onRestoreInstanceState(state: Parcelable) {
    // state is the layout manager's; the view's own state was dropped on save.
    super.onRestoreInstanceState(View.BaseSavedState.EMPTY_STATE)
    Qlog.d("onRestoreInstanceState")
    mLayoutManagerSavedState = state
  }

  override fun onSaveInstanceState(): Parcelable? {
    super.onSaveInstanceState()
    Qlog.d("onSaveInstanceState")
    // The layout manager's state is returned in place of the view's own, which is why
    // onRestoreInstanceState receives it directly.
    return layoutManager!!.onSaveInstanceState()
  }

  override fun setAdapter(adapter: Adapter<*>?) {
    super.setAdapter(adapter)
    Qlog.d("setAdapter")
    restorePosition()
    // Rows are refreshed after the restored position has been handed to the layout manager.
    adapter?.notifyDataSetChanged()
  }

}
