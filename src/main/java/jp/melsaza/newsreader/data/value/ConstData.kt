/*
 * Holds shared compile-time constants and enums: status flags, acquisition table keys, list
 * display codes, collection modes, theme names, progress bounds, favorite change codes and image
 * extensions. RssInfo defaults its status to ENABLE.
 */
package jp.melsaza.newsreader.data.value

object ConstData {
    const val ENABLE = 0
    const val DISABLE = -1

    //RSS取得対象DB
    const val DB_ACQUIRE_MATOME = "MATOME"

    //RSS一覧での表示設定
    const val RSS_LIST_NEW = "10"
    const val RSS_LIST_UNCHECKED = "20"
    const val RSS_LIST_CHECKED = "30"

    //RSS収集のタイプ
    const val RSS_COLLECT_ALL_REQUEST = 0
    const val RSS_COLLECT_SINGLE_CACHE_REQUEST = 1

    //アプリのUIテーマ
    const val NOMAL = "NOMAL"
    const val LATER = "LATER"

    //ボタンなどの押下時アニメーション(0-100)
    const val PROGRESS_MIN = 0
    const val PROGRESS_MAX = 100

    //フェイバリットDB変更のステータス
    const val FAVORITE_ADD = "ADD"
    const val FAVORITE_DELETE = "DEL"

    //その他
    const val TAMADROID_API_KEY = "tamaonsen"
    const val SELECT = "SELECT"
    const val GOOGLE_NEWS = "GOOGLE_NEWS"
    /**
     * Aliases GOOGLE_NEWS, so both names always hold the same string.
     */
    const val DB_ACQUIRE_GOOGLE_NEWS = GOOGLE_NEWS
    const val RANK = "RANK"

    const val RSS_LIST_TITLE_IMG = "RSS_LIST_IMG"
    const val RSS_LIST_CACHE_IMG = "RSS_LIST_CACHE_IMG"

    /**
     * Entries are lowercase without a dot, and lookups are case-sensitive, so "PNG" or ".png"
     * miss.
     */
    val IMG_EXTENSION: Set<String> = HashSet(setOf("png", "jpg", "jpeg", "bmp", "gif"))

    /**
     * 画面のスクロール種別
     */
    enum class ScrollPosition {
        NONE,
        INTERSTITIAL_ADS,
    }

    enum class WebViewLoad(val value: Int) {
        INCOMPLETE(-1),
        COMPLETE(-2),
    }

    enum class ItemType(val type: Int) {
        RSS(0),
        ADMOB(1),
        AMAZON(2),
        NEND(3),
        PRIVATE(4),
        /**
         * Values skip 5, so FACEBOOK's type is 6 while its ordinal is 5.
         */
        FACEBOOK(6)
    }
}
