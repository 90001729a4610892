/*
 * Activity-side callbacks fragments invoke for downloads and toolbar title changes.
 */
package jp.melsaza.newsreader.presentation.view.common.activity

interface FragmentToActivityInterface
{
    fun onDownload(url: String)

    /** toolbarのタイトルを変更する */
    fun onSetTitle(title: String)
}
