/*
 * Defines the Room database "rss_list.db" over the BASE, RSS_INFO, DATA and FAVORITE_SEND
 * entities, and hands out one shared instance per process. getDatabase builds that instance lazily
 * on first use from the application context in CommonData.instance, with double-checked locking on
 * a volatile field. When Room opens an older file, versions 1 through 24 are wiped and rebuilt,
 * while 25 moves to 26 through migration25To26. That migration rewrites each RSS_INFO row's num
 * from the rss_info array resource, matched by title. migrationRawToRoom holds SQL that rebuilds
 * all four tables, keeping only LATER rows of BASE and every RSS_INFO row.
 */
package jp.melsaza.newsreader.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.entity.BaseEntity
import jp.melsaza.newsreader.data.entity.DataEntity
import jp.melsaza.newsreader.data.entity.FavoriteSendEntity
import jp.melsaza.newsreader.data.entity.RssInfoEntity
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.Qlog

/**
 * アプリケーションデータベース。
 */
@Database(
    entities = [BaseEntity::class, RssInfoEntity::class, DataEntity::class, FavoriteSendEntity::class],
    version = 26,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun rssListDao(): RssListDao
    abstract fun favoriteSendDao(): FavoriteSendDao

    companion object {
        /**
         * Volatile makes an instance written inside the synchronized block visible to threads that
         * read it on the fast path without taking the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * version25 -> 26へのマイグレーション。
         *
         * @param db DB
         */
        private fun migration25To26(db: SupportSQLiteDatabase) {
            // rss_info is a typed array whose entries are resource IDs of string arrays, and each
            // inner array holds num at index 0 and title at index 1.
            val res = CommonData.instance.resources.obtainTypedArray(R.array.rss_info)
            // The range 0..length-1 visits each entry once, and an empty resource array runs no
            // updates.
            for (i in 0..res.length() - 1) {
                val arrays = CommonData.instance.resources.getStringArray(res.getResourceId(i, 0))
                // Only rows whose title equals the resource title change. For example, an entry
                // holding "3" and "Tech" sets num = 3 on the Tech row, and a title with no row
                // updates nothing.
                db.execSQL("""
                        update RSS_INFO
                            set num = ${arrays[0]}
                            where title = '${arrays[1]}'
                    """.trimIndent()
                )
            }
            // recycle releases the TypedArray, so it must come after the last getResourceId call
            // in the loop.
            res.recycle()
        }

        /**
         * room移行時のデータ移行処理。
         *
         * @param db data base
         */
        private fun migrationRawToRoom(db: SupportSQLiteDatabase) {
            // 残すデータ
            // LATERの内容
            db.execSQL(
                """create table if not exists new_BASE (
    type text not null
    , url text not null
    , lastUpdate text not null
    , primary key(type, url))"""
            )
            // Only BASE rows of type LATER are copied, so every other link type is lost in this
            // rebuild. The (type, url) key keeps one row per pair.
            db.execSQL(
                """insert into new_BASE (type, url, lastUpdate)
    select type, url, lastUpdate from BASE where type='LATER'"""
            )
            // The old table is dropped before the rename because the new table cannot take the
            // name BASE while BASE still exists.
            db.execSQL("drop table if exists BASE")
            db.execSQL("alter table new_BASE rename to BASE")

            // RSS_INFO
            db.execSQL(
                """create table if not exists new_RSS_INFO(
    num integer not null
    , title text not null
    , url text not null
    , access_table text not null
    , kind text not null
    , status integer not null
    , primary key(title))"""
            )
            // Every RSS_INFO row is copied, but the new table keys on title, so two old rows
            // sharing a title would make this insert fail with a constraint error.
            db.execSQL(
                """insert into new_RSS_INFO (num, title, url, access_table, kind, status)
select num, title, url, access_table, kind, status from RSS_INFO"""
            )
            db.execSQL("drop table if exists RSS_INFO")
            db.execSQL("alter table new_RSS_INFO rename to RSS_INFO")

            // DATA
            db.execSQL("drop table if exists DATA")
            // DATA was dropped just above and is recreated empty, so no article rows survive this
            // rebuild.
            db.execSQL("""create table if not exists DATA(
    url text not null
    , urlHash text not null
    , callerUrl text not null
    , title text not null
    , phoneticTitle text not null
    , company text not null
    , date text not null
    , stateRead text not null
    , acquire text not null
    , viewCnt integer not null
    , imgUrl text not null
    , primary key(url))"""
            )

            // FAVORITE_SEND
            db.execSQL("drop table if exists FAVORITE_SEND")
            // FAVORITE_SEND is likewise dropped and recreated empty, keyed by url.
            db.execSQL(
                """CREATE TABLE if not exists FAVORITE_SEND (
        url TEXT NOT NULL PRIMARY KEY
        , kind TEXT NOT NULL
    )"""
            )
        }

        /**
         * databaseインスタンス取得。
         */
        fun getDatabase(): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from building a second instance. allowMainThreadQueries lets DbCore's plain,
                // non-suspend methods query on whatever thread calls them.
                INSTANCE ?: Room
                    .databaseBuilder(
                        CommonData.instance,
                        AppDatabase::class.java,
                        "rss_list.db")
                    // バージョンアップ時、データをいったん削除
                    .fallbackToDestructiveMigrationFrom(
                        1,2,3,4,5,6,7,8,9,10,
                        11,12,13,14,15,16,17,18,19,20,
                        21,22,23,24)
                    .addMigrations(object : Migration(25, 26){
                        // Room calls this only when it opens a version-25 file for version 26, and
                        // the whole upgrade is that single rewrite of num.
                        override fun migrate(db: SupportSQLiteDatabase) {
                            Qlog.d("rssinfo index update")
                            migration25To26(db)
                        }
                    })
                    .allowMainThreadQueries()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
