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
     * Removes only the DATA rows whose url is empty or NULL.
     */
    @Query("delete from DATA where url = '' or url is null")
    fun deleteOutlierData()

    @Query("delete from BASE where url = '' or url is null")
    fun deleteOutlierBase()

    /**
     * Removes DATA rows that no BASE row refers to by url; BASE rows are left alone.
     */
    @Query("""
        delete from
            DATA
        where
            not exists(
                select
                    *
                from
                    BASE
                where
                    BASE.url = DATA.url
            )                            
    """)
    fun deleteNotExistsDB()

    /**
     * BASE's key is (type, url), so this removes every row of that type.
     */
    @Query("delete from BASE where type=:kind")
    suspend fun deleteKindFromBaseTable(kind : String)

    @Query("delete from BASE where url=:url")
    fun delFavorite(url : String)

    @Query("select count(*) from RSS_INFO where status='0'")
    fun enableRssInfoCount(): Int

    @Query("select access_table from RSS_INFO where status='0' and  url <> ''")
    fun enableRssInfoTableList(): List<String>

    @Query("select * from RSS_INFO where status=0 and url <> ''")
    fun enableRssInfoList(): List<RssInfoEntity>

    @Query("select url from BASE where type='LATER'")
    fun favoriteUrlList(): List<String>

    @Query("select * from RSS_INFO where title=:tabName")
    fun getTabNameToRssInfo(tabName: String): RssInfoEntity?

    @Query("select stateRead from DATA where url=:url")
    fun getCheckState(url: String?): String?

    @Query("""
        select exists(
            select * from BASE where url = :url and type='LATER')
    """)
    fun isFavorite(url : String?): Boolean

    /**
     * uid is not a column; it is echoed back from the argument. url is DATA's key, so LIMIT 1
     * never drops a second match.
     */
    @Query("""
        select
            :uid as uid
            , url
            , urlHash
            , callerUrl
            , title
            , phoneticTitle
            , company
            , date
            , acquire
            , imgUrl
        from
            DATA
        where
            url = :url
        limit 1
    """)
    fun favoriteEntity(uid : String, url : String): FavoriteEntity?

    @Query("select title from RSS_INFO where kind IN('NOMAL', 'GOOGLE_NEWS') and status='0' order by num")
    fun enableTabTitleList(): List<String>

    /**
     * Unlike enableTabTitleList, this neither filters by kind nor orders by num.
     */
    @Query("select url from RSS_INFO where status='0' and url <> ''")
    fun enableRssInfoUrlList(): List<String>

    @Query("select * from RSS_INFO order by num")
    fun allRssInfo(): List<RssInfoEntity>

    @Query("select * from RSS_INFO where kind in('NOMAL', 'GOOGLE_NEWS') order by num")
    fun allCategoryRssInfo(): List<RssInfoEntity>

    /**
     * position is a 0-based offset among enabled rows; past the end returns null.
     */
    @Query("select * from RSS_INFO where status='0' order by num limit 1 offset :position")
    fun getPositionToEnableRssInfo(position: Int): RssInfoEntity?

    @Query("select * from DATA where urlHash = :urlHash")
    fun getHashUrlToData(urlHash: String) : DataEntity?

    @Query("select * from DATA where url=:url")
    fun getUrlToItem(url: String): DataEntity?

    @Query("""
        select
            urlHash
        from
            DATA
        WHERE                 
            url = :url      
    """)
    fun getUrlToHashUrl(url: String): String?

    @Query("""
        select
            *
        from
            DATA
        WHERE
            urlHash IN(:urlHashes)
    """)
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

    @Query("select distinct company from DATA")
    fun company(): List<String>

    /**
     * Keeps the `limit` newest urls by lastUpdate and removes the older ones, except rows of type
     * LATER or RANK. Other rows with a removed url go too.
     */
    @Query("""
        delete from BASE where type not in ('LATER', 'RANK') and url in(
            select url from BASE order by lastUpdate desc LIMIT -1 OFFSET :limit)
    """)
    fun limitBaseDB(limit: Int)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addFavorite(item : BaseEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addFavorite(items : List<BaseEntity>)

    /**
     * IGNORE keeps the stored row for a known URL, so viewCnt and stateRead are not reset.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertDataDB(items : List<DataEntity>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBaseDB(entities : BaseEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBaseDB(entities : List<BaseEntity>)

    /**
     * IGNORE skips a title that is already stored, so seeding on every start keeps its status.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertRssInfos(entity : List<RssInfoEntity>)

    @Query("select urlHash AS hash from DATA order by date desc")
    fun hashList(): List<String>

    // URLs in the base table that have no DATA row yet
    @Query("""
       select distinct
            base.url
       from
            base
       left outer join data
            on  base.url = data.url
       where
            data.url is null
       """)
    fun baseFromDataDifference(): List<String>

    /**
     * An unknown hash updates nothing.
     */
    @Query("update DATA set viewCnt=:viewCnt where urlHash=:urlHash")
    fun updateViewCntDB(urlHash: String, viewCnt: Int)

    @Query("update DATA set stateRead=:state where url=:url")
    fun setState(url: String, state: String)

    /**
     * Only status 0 counts as enabled in the queries above.
     */
    @Query("update RSS_INFO set status=:status where title=:title")
    fun updateRssInfoStatus(title : String, status: Int)

    /**
     * Moves every row with stateRead 10 to 20; other values stay.
     */
    @Query("update DATA set stateRead=20 where stateRead=10")
    fun allUnCheckState()

}
