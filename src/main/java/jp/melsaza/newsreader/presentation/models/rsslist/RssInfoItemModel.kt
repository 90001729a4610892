package jp.melsaza.newsreader.presentation.models.rsslist

import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt

import org.threeten.bp.LocalDateTime

/**
 * RSS記事一覧の1アイテム分の表示データ
 *
 * バインディングする変数はすべてvar
 * stateRead以外はデフォルト引数を持つ
 */
data class RssInfoItemModel(
        /** RSS画像URL */
        var imgUrl: String = "",
        /** お気に入りアイコンのリソースID */
        var favImgRscId: Int = -1,
        /** 読み込み進捗 */
        var cacheProgress: ObservableFloat = ObservableFloat(),
        /** 新着ラベル表示状態 */
        var newLabelVisible: ObservableInt = ObservableInt(),
        /** 公開日 */
        var dateLabel: ObservableField<LocalDateTime> = ObservableField(),
        /** 閲覧回数 */
        var readCnt: ObservableField<Int> = ObservableField(),
        /** 会社名 */
        var companyLabel: ObservableField<String> = ObservableField(),
        /** タイトル　*/
        var titleLabel: ObservableField<String> = ObservableField(),
        /** 記事URL */
        var accessUrl: ObservableField<String> = ObservableField(),
        /** 背景のアルファ値 */
        var alpha: ObservableFloat = ObservableFloat(),
        /** 背景リソースID */
        var backgroundRscId: ObservableInt = ObservableInt(),
        /** 記事のハッシュ値 */
        var urlHash: String = "",
        /** 既読状態 */
        var stateRead: String)
