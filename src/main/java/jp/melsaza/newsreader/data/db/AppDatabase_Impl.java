/*
 * Supplies the Room plumbing for AppDatabase. It provides an open helper whose delegate creates,
 * drops and validates the four tables BASE, RSS_INFO, DATA and FAVORITE_SEND, an invalidation
 * tracker over the same names, a bulk clear, and lazily built DAOs. createOpenHelper wraps the
 * delegate in a RoomOpenHelper together with the two schema hashes and passes it to the configured
 * helper factory. Table creation, validation and onOpen therefore all run through that delegate.
 * The four table names recur in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, and all five places must agree.
 */
package jp.melsaza.newsreader.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form Room 2.4.2 generates, because no Room compiler runs in this build.
 * The tables, DDL and hashes follow the entities in AppDatabase (the same DDL as
 * migrationRawToRoom); change them together with the entities.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so that the unlocked first check in rssListDao sees a fully built instance. It is
  // written only inside synchronized(this).
  private volatile RssListDao _rssListDao;

  private volatile FavoriteSendDao _favoriteSendDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two strings after the delegate are the identity hash and the legacy hash that Room
    // 2.4.2 computes for these four entities. A file stamped with another hash fails to open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(26) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column order, types and keys match migrationRawToRoom and RssListDao_Impl's inserts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BASE` (`type` TEXT NOT NULL, `url` TEXT NOT NULL, `lastUpdate` TEXT NOT NULL, PRIMARY KEY(`type`, `url`))");
        // RSS_INFO is keyed by title alone, so two feeds with the same title but different urls
        // count as one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RSS_INFO` (`num` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `access_table` TEXT NOT NULL, `kind` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`title`))");
        // DATA is keyed by url only; urlHash and callerUrl are ordinary NOT NULL columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DATA` (`url` TEXT NOT NULL, `urlHash` TEXT NOT NULL, `callerUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `phoneticTitle` TEXT NOT NULL, `company` TEXT NOT NULL, `date` TEXT NOT NULL, `stateRead` TEXT NOT NULL, `acquire` TEXT NOT NULL, `viewCnt` INTEGER NOT NULL, `imgUrl` TEXT NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FAVORITE_SEND` (`url` TEXT NOT NULL, `kind` TEXT NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes a single row with id 42 holding the identity hash. It is the same string as the
        // first hash passed to RoomOpenHelper below, so the two must change together. INSERT OR
        // REPLACE keeps it one row if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a2d62f8fdea3d440794d56279abdf314')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the drop order does not matter. Callbacks are told
        // about the destructive migration only after all four tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `BASE`");
        _db.execSQL("DROP TABLE IF EXISTS `RSS_INFO`");
        _db.execSQL("DROP TABLE IF EXISTS `DATA`");
        _db.execSQL("DROP TABLE IF EXISTS `FAVORITE_SEND`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before the user callbacks
        // run, so a callback that queries finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Room calls this after a migration and before it stamps a file that has no hash yet. Any
        // difference in a column's name, type affinity, NOT NULL or key position fails the open.
        final HashMap<String, TableInfo.Column> _columnsBASE = new HashMap<String, TableInfo.Column>(3);
        // The fourth argument is the column's 1-based position in the primary key, or 0 if the
        // column is not part of it. BASE is keyed by (type, url), so type is 1 and url is 2, in
        // the order PRIMARY KEY(`type`, `url`) gives.
        _columnsBASE.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBASE.put("url", new TableInfo.Column("url", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBASE.put("lastUpdate", new TableInfo.Column("lastUpdate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBASE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBASE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBASE = new TableInfo("BASE", _columnsBASE, _foreignKeysBASE, _indicesBASE);
        // Reads the table as it exists in the opened file so it can be compared with the expected
        // description built above.
        final TableInfo _existingBASE = TableInfo.read(_db, "BASE");
        // The first mismatch returns at once, so later tables go unchecked and the message names
        // only this table, with the expected and found descriptions.
        if (! _infoBASE.equals(_existingBASE)) {
          return new RoomOpenHelper.ValidationResult(false, "BASE(jp.melsaza.newsreader.data.entity.BaseEntity).\n"
                  + " Expected:\n" + _infoBASE + "\n"
                  + " Found:\n" + _existingBASE);
        }
        final HashMap<String, TableInfo.Column> _columnsRSSINFO = new HashMap<String, TableInfo.Column>(6);
        _columnsRSSINFO.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // title is the only key column of RSS_INFO, so it alone has position 1. num is INTEGER but
        // has position 0.
        _columnsRSSINFO.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRSSINFO.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRSSINFO.put("access_table", new TableInfo.Column("access_table", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRSSINFO.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRSSINFO.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRSSINFO = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRSSINFO = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRSSINFO = new TableInfo("RSS_INFO", _columnsRSSINFO, _foreignKeysRSSINFO, _indicesRSSINFO);
        final TableInfo _existingRSSINFO = TableInfo.read(_db, "RSS_INFO");
        if (! _infoRSSINFO.equals(_existingRSSINFO)) {
          return new RoomOpenHelper.ValidationResult(false, "RSS_INFO(jp.melsaza.newsreader.data.entity.RssInfoEntity).\n"
                  + " Expected:\n" + _infoRSSINFO + "\n"
                  + " Found:\n" + _existingRSSINFO);
        }
        final HashMap<String, TableInfo.Column> _columnsDATA = new HashMap<String, TableInfo.Column>(11);
        // url is the whole primary key of DATA, hence position 1.
        _columnsDATA.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDATA.put("urlHash", new TableInfo.Column("urlHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDATA.put("callerUrl", new TableInfo.Column("callerUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDATA.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDATA.put("phoneticTitle", new TableInfo.Column("phoneticTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDATA.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDATA.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDATA.put("stateRead", new TableInfo.Column("stateRead", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDATA.put("acquire", new TableInfo.Column("acquire", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDATA.put("viewCnt", new TableInfo.Column("viewCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDATA.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDATA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDATA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDATA = new TableInfo("DATA", _columnsDATA, _foreignKeysDATA, _indicesDATA);
        final TableInfo _existingDATA = TableInfo.read(_db, "DATA");
        if (! _infoDATA.equals(_existingDATA)) {
          return new RoomOpenHelper.ValidationResult(false, "DATA(jp.melsaza.newsreader.data.entity.DataEntity).\n"
                  + " Expected:\n" + _infoDATA + "\n"
                  + " Found:\n" + _existingDATA);
        }
        final HashMap<String, TableInfo.Column> _columnsFAVORITESEND = new HashMap<String, TableInfo.Column>(2);
        _columnsFAVORITESEND.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAVORITESEND.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFAVORITESEND = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFAVORITESEND = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFAVORITESEND = new TableInfo("FAVORITE_SEND", _columnsFAVORITESEND, _foreignKeysFAVORITESEND, _indicesFAVORITESEND);
        final TableInfo _existingFAVORITESEND = TableInfo.read(_db, "FAVORITE_SEND");
        if (! _infoFAVORITESEND.equals(_existingFAVORITESEND)) {
          return new RoomOpenHelper.ValidationResult(false, "FAVORITE_SEND(jp.melsaza.newsreader.data.entity.FavoriteSendEntity).\n"
                  + " Expected:\n" + _infoFAVORITESEND + "\n"
                  + " Found:\n" + _existingFAVORITESEND);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a2d62f8fdea3d440794d56279abdf314", "b223f678143f2f0ab1548f404f30635a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The actual SQLite helper comes from the factory in the configuration; this method only
    // supplies the name, context and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The varargs list the four tables observers can be notified about. There are no shadow tables
    // and no views, hence the two empty maps.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BASE","RSS_INFO","DATA","FAVORITE_SEND");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, if any delete
      // fails, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BASE`");
      _db.execSQL("DELETE FROM `RSS_INFO`");
      _db.execSQL("DELETE FROM `DATA`");
      _db.execSQL("DELETE FROM `FAVORITE_SEND`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so a failed delete still ends the transaction without it
      // being marked successful.
      super.endTransaction();
      // The checkpoint runs even after a failure, and its cursor is closed at once because only
      // the side effect is wanted. VACUUM cannot run inside a transaction, so when an outer
      // transaction is still open it is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs a type converter, so each maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RssListDao.class, RssListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteSendDao.class, FavoriteSendDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public RssListDao rssListDao() {
    // Double-checked creation: the unlocked read serves the common case, and the recheck under the
    // lock keeps two racing threads from building two DAOs.
    if (_rssListDao != null) {
      return _rssListDao;
    } else {
      synchronized(this) {
        if(_rssListDao == null) {
          _rssListDao = new RssListDao_Impl(this);
        }
        return _rssListDao;
      }
    }
  }

  @Override
  public FavoriteSendDao favoriteSendDao() {
    // Same lazy pattern as rssListDao, using the same lock on this database object.
    if (_favoriteSendDao != null) {
      return _favoriteSendDao;
    } else {
      synchronized(this) {
        if(_favoriteSendDao == null) {
          _favoriteSendDao = new FavoriteSendDao_Impl(this);
        }
        return _favoriteSendDao;
      }
    }
  }
}
