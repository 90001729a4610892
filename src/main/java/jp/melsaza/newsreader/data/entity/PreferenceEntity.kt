/*
 * Holds the app's settings in one mutable data class, so equals, hashCode, copy and toString cover
 * all twenty fields, and copy can change one setting while keeping the rest.
 */
package jp.melsaza.newsreader.data.entity

/**
 * Every parameter has a default, so PreferenceEntity() starts with auto-load and pull-to-update on
 * and THEME at -1, and every other flag false, string empty or number zero.
 */
data class PreferenceEntity(
    /** 記事の自動読み込み */
    var ARTICLE_AUTO_LOAD: Boolean = true,
    /** 音量ボタンで記事スクロール */
    var SCROLL_WITH_VOLUME: Boolean = false,
    var ARTICLE_IMAGE_MODE: Boolean = false,
    var SCROLL_VOLUME_ARTICLE: String = "",
    var ARTICLE_IMAGE_MODE_WIFI: Boolean = false,
    var SCROLL_VOLUME_LIST: String = "",
    var FIRST_RUN_1: Boolean = false,
    /*画像キャッシュをWifi以外のときに除外するか */
    var ARTICLE_IMG_CACHE_EXCEPT_WIFI: Boolean = false,
    var UUID: String = "",
    var ARTICLE_MOVE_SWIPE: Boolean = false,
    var save_version: Int = 0,
    var ARTICLE_CHECKED: Boolean = false,
    var AD_DELETE_PERIOD: Long = 0L,
    var ARTICLE_IMG_CACHE: Boolean = false,
    var ARTICLE_THUMBNAIL: Boolean = false,
    var USER_NAME: String = "",
    var ARTICLE_PULL_AND_UPDATE: Boolean = true,
    var ARTICLE_HIDE_READINGS: Boolean = false,
    var ARTICLE_CACHE_CELLULAR: Boolean = false,
    var THEME: Int = -1
)
