/*
 * Declares a Room DAO interface with no query methods.
 */
package jp.melsaza.newsreader.data.db

import androidx.room.Dao

@Dao
interface RssInfoDao
