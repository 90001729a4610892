package jp.melsaza.newsreader.presentation.viewmodel.list

/**
 * データセット内容のadapter通知状況
 */
enum class AdapterNotify {
    /**
     * Each value records why the adapter was last notified of data.
     */
    INIT,       //初期化
    NOMAL,      //情報更新
    RESTORE,    //表示復帰
}
