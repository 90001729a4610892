/*
 * The key-driven paging and scrolling actions a detail screen must provide.
 */
package jp.melsaza.newsreader.presentation.view.detail

interface DetailFragmentKeyInterface {
  fun pageBack(): Boolean
  fun pageForward()
  fun scrollDown()
  fun scrollUp()
}
