package jp.melsaza.newsreader.utils

/**
 * 設定値
 */
object ConfigData
{
    /**
     * 接続先サーバ。System property "newsreader.server" で指定し、無ければ localhost。
     * Every access* address below is built from it when read, so changing it applies at once;
     * the GOOGLE_NEWS rows of rss_info hold a path that is resolved against it.
     */
    var server: String = System.getProperty("newsreader.server") ?: "http://localhost:18080"

    /** 記事一覧 */
    val accessBase get() = "$server/base"
    /** 記事データ */
    val accessData get() = "$server/data"
    /** 既読数 */
    val accessCount get() = "$server/count"
    /** ランキング */
    val accessRank get() = "$server/rank"
    /** タイトル画像 */
    val accessTitleImg get() = "$server/titleimg"
    /** アクセス数UP */
    val accessRequest get() = "$server/request"
    /** コメント */
    val accessComment get() = "$server/comment"
    val accessCommentCount get() = "$server/comment/count"
    val accessCommentSave get() = "$server/comment/save"
    /** 評価 */
    val accessRateStore get() = "$server/rate"
    /** お気に入り同期 */
    val accessFavoriteCloudAdd get() = "$server/favorite/add"
    val accessFavoriteCloudDelete get() = "$server/favorite/delete"
    val accessFavoriteCloudShow get() = "$server/favorite/show"

    /** RSS_INFO.kind の値 */
    val tableLater = "LATER"
    val tableHistory = "HISTORY"
    val tableSelect = "SELECT"

    /** キャッシュ取得中のタイトル ("<label>:<n>") */
    val titleCacheCollectCount = "キャッシュ取得"

    /** 広告ID (stand-in values) */
    val admobBannerId = "stand-in-admob-banner"
    val admobInterstitialId = "stand-in-admob-interstitial"
    val admobRewardInterstitialId = "stand-in-admob-reward-interstitial"
    val admobNativeId = "stand-in-admob-native"
    val facebookBannerId = "stand-in-facebook-banner"
    val facebookInterstitialId = "stand-in-facebook-interstitial"
    val facebookNativeId = "stand-in-facebook-native"
    val nendNativeSpotId: Int = 0
    val nendNativeApiKey = "stand-in-nend-native"
}
