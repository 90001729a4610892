/*
 * Pairs RSS item models with a date that is read from and written as text in one fixed pattern.
 */
package jp.melsaza.newsreader.presentation.models.rsslist

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

data class RssInfoFetchModel(val list: List<RssInfoItemModel>, val lastDate: LocalDateTime) {
    /**
     * Blank text gives the current time. Any other text must match the pattern, or parsing throws.
     */
    constructor(list: List<RssInfoItemModel>, lastDate: String) : this(list,
            if (lastDate.isBlank())
                LocalDateTime.now() else
                LocalDateTime.parse(lastDate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) )

    val lastDateToString: String
    get() = lastDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) ?: ""
}
