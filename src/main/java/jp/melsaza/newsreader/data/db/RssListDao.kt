package jp.melsaza.newsreader.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import jp.melsaza.newsreader.data.entity.BaseEntity
import jp.melsaza.newsreader.data.entity.DataEntity
import jp.melsaza.newsreader.data.entity.FavoriteEntity
import jp.melsaza.newsreader.data.entity.RssInfoEntity

/**
 * Every query here blocks except deleteKindFromBaseTable; Room rejects blocking calls on the main
 * thread unless the database allows it.
 */
@Dao
interface RssListDao {

    /**
     * Removes every row of dataDB, not a filtered subset.
     */
    @Query("DELETE FROM dataDB")
    fun deleteOutlierData()

    @Query("DELETE FROM baseDB")
    fun deleteOutlierBase()

    /**
     * baseDB declares the column as "url"; SQLite column names are case-insensitive, so URL
     * matches it.
     */
    @Query("DELETE FROM baseDB WHERE URL NOT IN (SELECT url FROM dataDB)")
    fun deleteNotExistsDB()

    /**
     * type is baseDB's primary key, so this removes at most one row.
     */
    @Query("DELETE FROM baseDB WHERE type = (:kind)")
    suspend fun deleteKindFromBaseTable(kind : String)

    @Query("DELETE FROM favoriteDB WHERE URL = (:url)")
    fun delFavorite(url : String)

    @Query("SELECT count(*) FROM rssInfoDB WHERE display = 1")
    fun enableRssInfoCount(): Int

    @Query("SELECT URL FROM rssInfoDB WHERE display = 1")
    fun enableRssInfoTableList(): List<String>

    @Query("SELECT * FROM rssInfoDB WHERE display = 1")
    fun enableRssInfoList(): List<RssInfoEntity>

    @Query("SELECT URL FROM favoriteDB")
    fun favoriteUrlList(): List<String>

    @Query("SELECT * FROM rssInfoDB WHERE tabName = :tabName")
    fun getTabNameToRssInfo(tabName: String): RssInfoEntity?

    @Query("SELECT checkState FROM rssInfoDB WHERE URL = :url")
    fun getCheckState(url: String?): String?

    @Query("SELECT COUNT(*) FROM favoriteDB WHERE URL = :url")
    fun isFavorite(url : String?): Boolean

    /**
     * uid is the primary key, so LIMIT 1 never drops a second match.
     */
    @Query("SELECT * FROM favoriteDB WHERE uid = :uid AND URL = :url LIMIT 1")
    fun favoriteEntity(uid : String, url : String): FavoriteEntity?

    @Query("SELECT tabName FROM rssInfoDB WHERE display = 1 ORDER BY lastUpdate DESC")
    fun enableTabTitleList(): List<String>

    /**
     * Uses the same ordering as enableTabTitleList: newest lastUpdate first.
     */
    @Query("SELECT URL FROM rssInfoDB WHERE display = 1 ORDER BY lastUpdate DESC")
    fun enableRssInfoUrlList(): List<String>

    @Query("SELECT * FROM rssInfoDB")
    fun allRssInfo(): List<RssInfoEntity>

    @Query("SELECT * FROM rssInfoDB WHERE category IS NOT NULL")
    fun allCategoryRssInfo(): List<RssInfoEntity>

    /**
     * position is a 0-based offset among enabled rows; past the end returns null.
     */
    @Query("SELECT * FROM rssInfoDB WHERE display = 1 LIMIT 1 OFFSET :position")
    fun getPositionToEnableRssInfo(position: Int): RssInfoEntity?

    @Query("SELECT * FROM dataDB WHERE hash = (:urlHash)")
    fun getHashUrlToData(urlHash: String) : DataEntity?

    @Query("SELECT * FROM dataDB WHERE URL = (:url)")
    fun getUrlToItem(url: String): DataEntity?

    @Query("SELECT hash FROM dataDB WHERE URL = (:url)")
    fun getUrlToHashUrl(url: String): String?

    @Query("SELECT * FROM dataDB WHERE hash in (:urlHashes)")
    fun getHashUrlListToItemList(urlHashes : List<String>) : List<DataEntity>

    /**
     * The SQL must select a single text column.
     */
    @RawQuery
    fun getUrlList(query : SupportSQLiteQuery): List<String>

    /**
     * The selected columns must match DataEntity's column names.
     */
    @RawQuery
    fun getRssList(query : SupportSQLiteQuery): List<DataEntity>

    @Query("SELECT DISTINCT company FROM dataDB")
    fun company(): List<String>

    /**
     * Removes the `limit` oldest rows. For example, limit 3 removes three. Other rows with the
     * same URL go too. Zero removes nothing, and a negative value removes all.
     */
    @Query("DELETE FROM baseDB WHERE URL IN (SELECT URL FROM baseDB ORDER BY lastUpdate LIMIT (:limit))")
    fun limitBaseDB(limit: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFavorite(item : BaseEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFavorite(items : List<BaseEntity>)

    /**
     * REPLACE overwrites the whole row for a URL, so viewCnt and status take the incoming values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDataDB(items : List<DataEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBaseDB(entities : BaseEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBaseDB(entities : List<BaseEntity>)

    /**
     * With no conflict strategy, a constraint clash throws and the list insert rolls back.
     */
    @Insert
    fun insertRssInfos(entity : List<RssInfoEntity>)

    @Query("SELECT hash FROM dataDB")
    fun hashList(): List<String>

    // Feed URLs in the base table that have no fetched items yet
    @Query("SELECT URL FROM baseDB WHERE URL NOT IN (SELECT callerURL FROM dataDB)")
    fun baseFromDataDifference(): List<String>

    /**
     * An unknown URL updates nothing.
     */
    @Query("UPDATE dataDB SET viewCnt = :viewCnt WHERE URL = :url")
    fun updateViewCntDB(url: String, viewCnt: Int)

    @Query("UPDATE dataDB SET status = :state WHERE URL = :url")
    fun setState(url: String, state: String)

    /**
     * Only display = 1 counts as enabled in the queries above.
     */
    @Query("UPDATE rssInfoDB SET display = :display WHERE URL = :url")
    fun updateRssInfoStatus(url : String, display: Int)

    /**
     * checkState is stored as text, so '0' is written as a string.
     */
    @Query("UPDATE rssInfoDB SET checkState = '0'")
    fun allUnCheckState()

}
