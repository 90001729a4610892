/*
 * Room DAO over FAVORITE_SEND: it reads every row, inserts a row that replaces any existing row
 * with the same url key, and deletes rows by url.
 */
package jp.melsaza.newsreader.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.melsaza.newsreader.data.entity.FavoriteSendEntity

@Dao
interface FavoriteSendDao {
    @Query("SELECT * FROM FAVORITE_SEND")
    fun get(): List<FavoriteSendEntity>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun create(favoriteSend: FavoriteSendEntity)

    @Query("DELETE FROM FAVORITE_SEND WHERE url = :url")
    fun delete(url: String)
}
