/*
 * Destinations the list screen can move to: list, detail or settings.
 */
package jp.melsaza.newsreader.presentation.viewmodel.commoon

/**
 * リスト画面の遷移先
 *
 */
enum class ScreenTransition {
    LIST,
    DETAIL,
    SETTING
}
