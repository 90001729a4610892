/*
 * Callbacks that set a progress dialog's message and title.
 */
package jp.melsaza.newsreader.domain.usecase.service

interface DataCollectInterface{

    // プログレスダイアログ
    fun progressDialog(message: String)

    //プログレスダイアログのタイトル
    fun progressTitle(title: String)

}
