/*
 * Implements the RssListDao contract over a Room database that holds the BASE, DATA and RSS_INFO
 * tables, turning each call into SQLite work. Writes go through reusable insertion adapters or
 * shared prepared statements. Each is acquired, bound, run inside a database transaction and
 * released in a finally block, so a failure rolls the write back and frees the statement for the
 * next call. Reads take a pooled query object, bind arguments in placeholder order, copy the
 * cursor rows into entity objects or strings, then close the cursor and hand the query back to the
 * pool. Two reads run SQL that the caller builds, and one delete runs as a Kotlin suspend function
 * instead of blocking.
 */
package jp.melsaza.newsreader.data.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.melsaza.newsreader.data.entity.BaseEntity;
import jp.melsaza.newsreader.data.entity.DataEntity;
import jp.melsaza.newsreader.data.entity.FavoriteEntity;
import jp.melsaza.newsreader.data.entity.RssInfoEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds one database reference plus one cached adapter or statement per fixed write, all built
 * once in the constructor and kept for the object's lifetime. Reads instead build a fresh pooled
 * query on every call, because their arguments and, for the IN-list query, their SQL text vary per
 * call.
 */
@SuppressWarnings("unchecked")
public final class RssListDao_Impl implements RssListDao {
  /**
   * Database that every statement is compiled against and every transaction is opened on. Each
   * method below goes through it, so this object must not outlive the database it was built with.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter for BASE rows. insertBaseDB and both addFavorite overloads use this same
   * adapter, so all four share its OR IGNORE conflict rule and its column binding order.
   */
  private final EntityInsertionAdapter<BaseEntity> __insertionAdapterOfBaseEntity;

  /**
   * Insert adapter for DATA rows, used only by insertDataDB. It binds all eleven DATA columns on
   * each insert.
   */
  private final EntityInsertionAdapter<DataEntity> __insertionAdapterOfDataEntity;

  /**
   * Insert adapter for RSS_INFO rows, used only by insertRssInfos.
   */
  private final EntityInsertionAdapter<RssInfoEntity> __insertionAdapterOfRssInfoEntity;

  /**
   * Each SharedSQLiteStatement field below wraps one fixed UPDATE or DELETE. acquire hands out a
   * compiled statement and reuses the cached one when no other caller holds it. release must
   * follow, or later calls keep compiling new statements.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOutlierBase;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOutlierData;

  /**
   * Two-placeholder update of DATA.stateRead keyed on url. The value goes in slot 1 and the url in
   * slot 2, which is the reverse of setState's parameter order.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetState;

  private final SharedSQLiteStatement __preparedStmtOfAllUnCheckState;

  private final SharedSQLiteStatement __preparedStmtOfDelFavorite;

  /**
   * Updates viewCnt keyed on urlHash rather than url, so callers must pass the hash column value,
   * not the article address.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateViewCntDB;

  /**
   * Trims BASE by lastUpdate rank. The one bound argument is the number of newest rows exempt from
   * the trim; see the query text below for how the rank is taken.
   */
  private final SharedSQLiteStatement __preparedStmtOfLimitBaseDB;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotExistsDB;

  private final SharedSQLiteStatement __preparedStmtOfDeleteKindFromBaseTable;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRssInfoStatus;

  /**
   * Only builds the adapters and statements. Nothing touches the database here, because each
   * createQuery runs only when its statement is first compiled on acquire or insert.
   */
  public RssListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseEntity = new EntityInsertionAdapter<BaseEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips, without an error, any row that breaks a uniqueness or primary-key
        // constraint. Re-inserting a BASE row that already exists therefore keeps the stored type
        // and lastUpdate instead of refreshing them.
        return "INSERT OR IGNORE INTO `BASE` (`type`,`url`,`lastUpdate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseEntity value) {
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastUpdate());
        }
      }
    };
    this.__insertionAdapterOfDataEntity = new EntityInsertionAdapter<DataEntity>(__db) {
      @Override
      public String createQuery() {
        // Eleven columns, bound in this exact order by bind below. With OR IGNORE, an article that
        // is already stored keeps its old stateRead and viewCnt when it is fetched again, so read
        // marks and view counts survive a refresh.
        return "INSERT OR IGNORE INTO `DATA` (`url`,`urlHash`,`callerUrl`,`title`,`phoneticTitle`,`company`,`date`,`stateRead`,`acquire`,`viewCnt`,`imgUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataEntity value) {
        // The same null-to-NULL pattern repeats for every string column. Reordering the columns in
        // the INSERT text would need the same change to every index used in this method.
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getUrlHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrlHash());
        }
        if (value.getCallerUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCallerUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getPhoneticTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoneticTitle());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCompany());
        }
        if (value.getDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate());
        }
        if (value.getStateRead() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStateRead());
        }
        if (value.getAcquire() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAcquire());
        }
        // viewCnt is bound as a number with no null branch, so a DATA row inserted through this
        // adapter always has a numeric view count.
        stmt.bindLong(10, value.getViewCnt());
        if (value.getImgUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImgUrl());
        }
      }
    };
    this.__insertionAdapterOfRssInfoEntity = new EntityInsertionAdapter<RssInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Six columns. num and status are numeric and never bound as NULL, while title, url,
        // access_table and kind may be NULL.
        return "INSERT OR IGNORE INTO `RSS_INFO` (`num`,`title`,`url`,`access_table`,`kind`,`status`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RssInfoEntity value) {
        // num is bound first and directly as a long. Other methods order tab listings by this
        // value.
        stmt.bindLong(1, value.getNum());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getAccessTable() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccessTable());
        }
        if (value.getKind() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKind());
        }
        // status is bound as a number. Readers elsewhere in this class compare it against 0 to
        // decide which entries are enabled.
        stmt.bindLong(6, value.getStatus());
      }
    };
    this.__preparedStmtOfDeleteOutlierBase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes BASE rows with a blank or missing url. Both tests are needed, because url = ''
        // is not true for NULL, so NULL urls would survive a check on the empty string alone.
        final String _query = "delete from BASE where url = '' or url is null";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOutlierData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same blank-or-missing url cleanup, applied to DATA rows.
        final String _query = "delete from DATA where url = '' or url is null";
        return _query;
      }
    };
    this.__preparedStmtOfSetState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes stateRead for every DATA row whose url matches. Several rows sharing a url all
        // change together, and an unmatched url changes nothing without an error.
        final String _query = "update DATA set stateRead=? where url=?";
        return _query;
      }
    };
    this.__preparedStmtOfAllUnCheckState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves every DATA row whose stateRead is 10 to 20 in one statement. Rows holding any
        // other value, NULL included, stay as they are. The comparison uses the same values that
        // setState can write.
        final String _query = "update DATA set stateRead=20 where stateRead=10";
        return _query;
      }
    };
    this.__preparedStmtOfDelFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every BASE row with this url whatever its type, so removing a favorite also
        // removes any other BASE row for the same url.
        final String _query = "delete from BASE where url=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateViewCntDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on urlHash. If several DATA rows share a hash, all of them receive the same
        // count.
        final String _query = "update DATA set viewCnt=? where urlHash=?";
        return _query;
      }
    };
    this.__preparedStmtOfLimitBaseDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIMIT -1 means no limit in SQLite, so the subquery yields every url after the first N
        // newest rows by lastUpdate. Example: with 5 rows and N = 3, the urls ranked 4th and 5th
        // are chosen. A chosen url is then deleted only from rows whose type is not LATER or RANK.
        // LATER and RANK rows still count toward the N kept, because the subquery ranks all types.
        final String _query = "\n"
                + "        delete from BASE where type not in ('LATER', 'RANK') and url in(\n"
                + "            select url from BASE order by lastUpdate desc LIMIT -1 OFFSET ?)\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotExistsDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes each DATA row whose url has no BASE row at all. This keeps DATA tied to BASE
        // after BASE rows are trimmed or removed.
        final String _query = "\n"
                + "        delete from\n"
                + "            DATA\n"
                + "        where\n"
                + "            not exists(\n"
                + "                select\n"
                + "                    *\n"
                + "                from\n"
                + "                    BASE\n"
                + "                where\n"
                + "                    BASE.url = DATA.url\n"
                + "            )                            \n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteKindFromBaseTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes all BASE rows of one type. A NULL type matches nothing, because type = NULL is
        // never true.
        final String _query = "delete from BASE where type=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRssInfoStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets status for every RSS_INFO row with this title, so two rows sharing a title change
        // together.
        final String _query = "update RSS_INFO set status=? where title=?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column read or written in this class is bound or read
   * directly as a string or an integer, with no custom type conversion.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Single insert in its own transaction. A duplicate skipped by OR IGNORE still commits normally
   * and leaves the table unchanged.
   */
  @Override
  public void insertBaseDB(final BaseEntity baseEntity) {
    // Guards against running this blocking call from inside a suspending Room transaction on the
    // same database. Room checks this before any blocking work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseEntity.insert(baseEntity);
      // Marking success before endTransaction is what makes the insert commit. If insert throws
      // first, endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the id the insert reports for the new row. A duplicate that OR IGNORE skips adds no
   * row, so with the Android framework SQLite the value is -1 rather than the id of the row
   * already stored.
   */
  @Override
  public long addFavorite(final BaseEntity baseEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBaseEntity.insertAndReturnId(baseEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction. Skipped duplicates do not abort it, but any thrown
   * exception rolls back every row of this call. An empty list commits with no change.
   */
  @Override
  public void addFavorite(final List<BaseEntity> base) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseEntity.insert(base);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same single-transaction batch as the list addFavorite, through the same BASE adapter.
   */
  @Override
  public void insertBaseDB(final List<BaseEntity> baseEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseEntity.insert(baseEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Batch insert of articles in one transaction. Existing rows are left as stored, so their read
   * state and view counts are kept.
   */
  @Override
  public void insertDataDB(final List<DataEntity> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Batch insert of RSS_INFO entries in one transaction. An entry that conflicts with a stored row
   * is skipped rather than replaced.
   */
  @Override
  public void insertRssInfos(final List<RssInfoEntity> info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRssInfoEntity.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs SQL supplied by the caller and maps each row through the name-based converter below.
   * Columns the query leaves out come back as null, or 0 for viewCnt, instead of raising an error.
   */
  @Override
  public List<DataEntity> getRssList(SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    // false returns the cursor as produced without copying it, and null means no cancellation
    // signal, so the query cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // getCount sizes the list up front. For a windowed cursor this also runs the query to the
      // end before the loop starts.
      final List<DataEntity> _result = new ArrayList<DataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataEntity item = __entityCursorConverter_jpTamaNewsreaderDataEntityDataEntity(_cursor);
        _result.add(item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Caller-supplied SQL again, but only the first result column is read, whatever its name. A NULL
   * in that column becomes a null list entry rather than being skipped.
   */
  @Override
  public List<String> getUrlList(SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<RssInfoEntity> allRssInfo() {
    // Every RSS_INFO row regardless of status or kind, sorted by num so that the list order is
    // stable between calls.
    final String _sql = "select * from RSS_INFO order by num";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups throw IllegalArgumentException when a column is missing, unlike the tolerant
      // converter used by getRssList. A renamed RSS_INFO column fails here at once instead of
      // yielding nulls.
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAccessTable = CursorUtil.getColumnIndexOrThrow(_cursor, "access_table");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<RssInfoEntity> _result = new ArrayList<RssInfoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RssInfoEntity _item;
        final int _tmpNum;
        // num and status are read with getInt with no null check. A NULL stored there reads as 0.
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpAccessTable;
        if (_cursor.isNull(_cursorIndexOfAccessTable)) {
          _tmpAccessTable = null;
        } else {
          _tmpAccessTable = _cursor.getString(_cursorIndexOfAccessTable);
        }
        final String _tmpKind;
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _tmpKind = null;
        } else {
          _tmpKind = _cursor.getString(_cursorIndexOfKind);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // Arguments follow the RssInfoEntity constructor order, which matches the RSS_INFO insert
        // column order.
        _item = new RssInfoEntity(_tmpNum,_tmpTitle,_tmpUrl,_tmpAccessTable,_tmpKind,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor closes before the query object goes back to the pool. Both happen in finally,
      // so an exception while mapping rows leaks neither.
      _statement.release();
    }
  }

  @Override
  public List<RssInfoEntity> enableRssInfoList() {
    // Enabled entries with a usable url. url <> '' is also not true when url is NULL, so rows with
    // a NULL url drop out as well. There is no ORDER BY, so the row order is whatever SQLite
    // returns.
    final String _sql = "select * from RSS_INFO where status=0 and url <> ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAccessTable = CursorUtil.getColumnIndexOrThrow(_cursor, "access_table");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<RssInfoEntity> _result = new ArrayList<RssInfoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RssInfoEntity _item;
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpAccessTable;
        if (_cursor.isNull(_cursorIndexOfAccessTable)) {
          _tmpAccessTable = null;
        } else {
          _tmpAccessTable = _cursor.getString(_cursorIndexOfAccessTable);
        }
        final String _tmpKind;
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _tmpKind = null;
        } else {
          _tmpKind = _cursor.getString(_cursorIndexOfKind);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item = new RssInfoEntity(_tmpNum,_tmpTitle,_tmpUrl,_tmpAccessTable,_tmpKind,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RssInfoEntity> allCategoryRssInfo() {
    // Rows whose kind is NOMAL or GOOGLE_NEWS, enabled or not, sorted by num. Kind values must
    // match these spellings exactly, since the comparison is case-sensitive.
    final String _sql = "select * from RSS_INFO where kind in('NOMAL', 'GOOGLE_NEWS') order by num";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAccessTable = CursorUtil.getColumnIndexOrThrow(_cursor, "access_table");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<RssInfoEntity> _result = new ArrayList<RssInfoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RssInfoEntity _item;
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpAccessTable;
        if (_cursor.isNull(_cursorIndexOfAccessTable)) {
          _tmpAccessTable = null;
        } else {
          _tmpAccessTable = _cursor.getString(_cursorIndexOfAccessTable);
        }
        final String _tmpKind;
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _tmpKind = null;
        } else {
          _tmpKind = _cursor.getString(_cursorIndexOfKind);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item = new RssInfoEntity(_tmpNum,_tmpTitle,_tmpUrl,_tmpAccessTable,_tmpKind,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> enableTabTitleList() {
    // Titles of enabled rows with the same two kinds, ordered by num. Unlike enableRssInfoList
    // there is no url check here, so a row with an empty url still yields a title.
    final String _sql = "select title from RSS_INFO where kind IN('NOMAL', 'GOOGLE_NEWS') and status='0' order by num";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> enableRssInfoUrlList() {
    // Same filter as enableRssInfoList but returns only the url column. With no ORDER BY,
    // positions in this list are not guaranteed to line up with other unordered lists.
    final String _sql = "select url from RSS_INFO where status='0' and url <> ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> enableRssInfoTableList() {
    // access_table values of enabled rows with a non-empty url. A NULL access_table gives a null
    // entry in the list.
    final String _sql = "select access_table from RSS_INFO where status='0' and  url <> ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int enableRssInfoCount() {
    // Counts all enabled rows of any kind and does not check url, so it can exceed the size of
    // enableRssInfoList when some enabled rows have a blank url.
    final String _sql = "select count(*) from RSS_INFO where status='0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields exactly one row, so the zero branch is only a fallback for an empty
      // cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RssInfoEntity getPositionToEnableRssInfo(final int position) {
    // Picks the enabled row at a zero-based position in num order, using the same filter as
    // enableRssInfoCount. With enabled nums 2, 5 and 9, position 1 returns num 5, and position 3
    // returns no row. SQLite treats a negative offset as 0.
    final String _sql = "select * from RSS_INFO where status='0' order by num limit 1 offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The position is bound as a long into the single OFFSET placeholder. Its 1-based index is the
    // only slot this query has.
    _statement.bindLong(_argIndex, position);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAccessTable = CursorUtil.getColumnIndexOrThrow(_cursor, "access_table");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final RssInfoEntity _result;
      // No row at that position gives null, so callers must handle a null result when the position
      // reaches or passes the count.
      if(_cursor.moveToFirst()) {
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpAccessTable;
        if (_cursor.isNull(_cursorIndexOfAccessTable)) {
          _tmpAccessTable = null;
        } else {
          _tmpAccessTable = _cursor.getString(_cursorIndexOfAccessTable);
        }
        final String _tmpKind;
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _tmpKind = null;
        } else {
          _tmpKind = _cursor.getString(_cursorIndexOfKind);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result = new RssInfoEntity(_tmpNum,_tmpTitle,_tmpUrl,_tmpAccessTable,_tmpKind,_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RssInfoEntity getTabNameToRssInfo(final String title) {
    // Looks an entry up by title and keeps only the first row when several share the title. A null
    // title is bound as NULL, and title = NULL never matches, so it returns null.
    final String _sql = "select * from RSS_INFO where title=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAccessTable = CursorUtil.getColumnIndexOrThrow(_cursor, "access_table");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final RssInfoEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpAccessTable;
        if (_cursor.isNull(_cursorIndexOfAccessTable)) {
          _tmpAccessTable = null;
        } else {
          _tmpAccessTable = _cursor.getString(_cursorIndexOfAccessTable);
        }
        final String _tmpKind;
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _tmpKind = null;
        } else {
          _tmpKind = _cursor.getString(_cursorIndexOfKind);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result = new RssInfoEntity(_tmpNum,_tmpTitle,_tmpUrl,_tmpAccessTable,_tmpKind,_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteOutlierBase() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, inside finally,
    // so it is freed on both commit and rollback.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOutlierBase.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows affected, which this method ignores.
      // Deleting from a table with no blank urls is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOutlierBase.release(_stmt);
    }
  }

  @Override
  public void deleteOutlierData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOutlierData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOutlierData.release(_stmt);
    }
  }

  @Override
  public void setState(final String url, final String state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetState.acquire();
    // state fills placeholder 1 (the SET value) and url fills placeholder 2 (the WHERE key),
    // following the order of the SQL text rather than the parameter list.
    int _argIndex = 1;
    if (state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, state);
    }
    _argIndex = 2;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetState.release(_stmt);
    }
  }

  /**
   * Single statement in its own transaction, so either every 10 becomes 20 or, on failure, none
   * do.
   */
  @Override
  public void allUnCheckState() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAllUnCheckState.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfAllUnCheckState.release(_stmt);
    }
  }

  @Override
  public String getCheckState(final String url) {
    // Returns the stateRead of the first row with this url. It gives null both when no row matches
    // and when the stored value is NULL, so callers cannot tell those two cases apart.
    final String _sql = "select stateRead from DATA where url=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> favoriteUrlList() {
    // urls of BASE rows typed LATER, the same type that isFavorite checks. There is no ORDER BY,
    // and a NULL url becomes a null entry.
    final String _sql = "select url from BASE where type='LATER'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> hashList() {
    // Hashes sorted by the date column, newest first. date is stored through bindString, so the
    // ordering is text ordering and is only chronological if the stored format sorts that way. The
    // alias hash is not used, since column 0 is read by position.
    final String _sql = "select urlHash AS hash from DATA order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> company() {
    // Distinct publisher values across DATA in no set order. NULL can appear once as a null entry.
    final String _sql = "select distinct company from DATA";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isFavorite(final String url) {
    // EXISTS yields exactly one row holding 1 or 0, depending on whether a LATER row with this url
    // exists. Rows of any other type are ignored here.
    final String _sql = "\n"
            + "        select exists(\n"
            + "            select * from BASE where url = ? and type='LATER')\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any nonzero integer becomes true. The empty-cursor branch below only covers a cursor
        // that unexpectedly has no row.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delFavorite(final String url) {
    // Deletes by url alone, so a url that isFavorite reports as false can still delete rows of
    // other types.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelFavorite.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelFavorite.release(_stmt);
    }
  }

  /**
   * viewCnt fills placeholder 1 and urlHash fills placeholder 2. A hash that matches no row
   * changes nothing and raises no error.
   */
  @Override
  public void updateViewCntDB(final String urlHash, final int viewCnt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateViewCntDB.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, viewCnt);
    _argIndex = 2;
    if (urlHash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, urlHash);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateViewCntDB.release(_stmt);
    }
  }

  /**
   * limit is bound into OFFSET. Example: limit 100 keeps the 100 newest BASE urls by lastUpdate
   * and deletes the older non-LATER, non-RANK rows. limit 0 makes every url a candidate, leaving
   * only LATER and RANK rows.
   */
  @Override
  public void limitBaseDB(final int limit) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfLimitBaseDB.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, limit);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfLimitBaseDB.release(_stmt);
    }
  }

  /**
   * Builds the IN list at run time because its length depends on the input. The SQL text therefore
   * changes with the list size, and the query cannot be one fixed string like the others.
   */
  @Override
  public List<DataEntity> getHashUrlListToItemList(final List<String> urls) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        select");
    _stringBuilder.append("\n");
    _stringBuilder.append("            *");
    _stringBuilder.append("\n");
    _stringBuilder.append("        from");
    _stringBuilder.append("\n");
    _stringBuilder.append("            DATA");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE");
    _stringBuilder.append("\n");
    _stringBuilder.append("            urlHash IN(");
    // One placeholder per item. Example: three hashes give "urlHash IN(?,?,?)". An empty list
    // gives IN(), which SQLite accepts and which matches no rows, so the result is empty.
    final int _inputSize = urls.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size because the IN list holds the only placeholders. A
    // list longer than SQLite's bound-parameter limit fails when the query is prepared.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds items from slot 1 upward in list order. A null item becomes NULL, which never matches
    // in IN, and duplicate hashes do not duplicate rows, so the result can be shorter than the
    // input.
    for (String item : urls) {
      if (item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Strict column lookups: SELECT * on DATA must return all eleven columns, or this throws
      // before any row is read.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUrlHash = CursorUtil.getColumnIndexOrThrow(_cursor, "urlHash");
      final int _cursorIndexOfCallerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "callerUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPhoneticTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneticTitle");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfStateRead = CursorUtil.getColumnIndexOrThrow(_cursor, "stateRead");
      final int _cursorIndexOfAcquire = CursorUtil.getColumnIndexOrThrow(_cursor, "acquire");
      final int _cursorIndexOfViewCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCnt");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final List<DataEntity> _result = new ArrayList<DataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataEntity _item_1;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpUrlHash;
        if (_cursor.isNull(_cursorIndexOfUrlHash)) {
          _tmpUrlHash = null;
        } else {
          _tmpUrlHash = _cursor.getString(_cursorIndexOfUrlHash);
        }
        final String _tmpCallerUrl;
        if (_cursor.isNull(_cursorIndexOfCallerUrl)) {
          _tmpCallerUrl = null;
        } else {
          _tmpCallerUrl = _cursor.getString(_cursorIndexOfCallerUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpPhoneticTitle;
        if (_cursor.isNull(_cursorIndexOfPhoneticTitle)) {
          _tmpPhoneticTitle = null;
        } else {
          _tmpPhoneticTitle = _cursor.getString(_cursorIndexOfPhoneticTitle);
        }
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpStateRead;
        if (_cursor.isNull(_cursorIndexOfStateRead)) {
          _tmpStateRead = null;
        } else {
          _tmpStateRead = _cursor.getString(_cursorIndexOfStateRead);
        }
        final String _tmpAcquire;
        if (_cursor.isNull(_cursorIndexOfAcquire)) {
          _tmpAcquire = null;
        } else {
          _tmpAcquire = _cursor.getString(_cursorIndexOfAcquire);
        }
        final int _tmpViewCnt;
        // viewCnt is read with getInt with no null check, so a NULL count reads as 0.
        _tmpViewCnt = _cursor.getInt(_cursorIndexOfViewCnt);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _item_1 = new DataEntity(_tmpUrl,_tmpUrlHash,_tmpCallerUrl,_tmpTitle,_tmpPhoneticTitle,_tmpCompany,_tmpDate,_tmpStateRead,_tmpAcquire,_tmpViewCnt,_tmpImgUrl);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs as one DELETE in its own transaction. Calling it after BASE has been trimmed removes the
   * DATA rows that were orphaned by that trim.
   */
  @Override
  public void deleteNotExistsDB() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotExistsDB.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotExistsDB.release(_stmt);
    }
  }

  /**
   * Suspend form. The Object return carries either Unit or Kotlin's suspension marker, and the
   * Continuation resumes the caller once the delete finishes. No blocking assertion is made,
   * because the work runs through CoroutinesRoom instead of on the calling thread.
   */
  @Override
  public Object deleteKindFromBaseTable(final String type, Continuation<? super Unit> p1) {
    // true asks CoroutinesRoom to run the callable in a transaction context. The callable still
    // opens its own transaction around the delete, nested inside that context.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKindFromBaseTable.acquire();
        int _argIndex = 1;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, type);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Unit is returned only after success has been marked. An exception from the delete
          // skips it, rolls back in finally, and reaches the suspended caller.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteKindFromBaseTable.release(_stmt);
        }
      }
    }, p1);
  }

  /**
   * status fills placeholder 1 and title fills placeholder 2. Every RSS_INFO row with this title
   * gets the new status, and a NULL title updates nothing.
   */
  @Override
  public void updateRssInfoStatus(final String title, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRssInfoStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRssInfoStatus.release(_stmt);
    }
  }

  @Override
  public DataEntity getHashUrlToData(final String hashUrl) {
    // Looks up a single article by its hash. Only the first matching row is mapped, and no match
    // returns null.
    final String _sql = "select * from DATA where urlHash = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hashUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUrlHash = CursorUtil.getColumnIndexOrThrow(_cursor, "urlHash");
      final int _cursorIndexOfCallerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "callerUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPhoneticTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneticTitle");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfStateRead = CursorUtil.getColumnIndexOrThrow(_cursor, "stateRead");
      final int _cursorIndexOfAcquire = CursorUtil.getColumnIndexOrThrow(_cursor, "acquire");
      final int _cursorIndexOfViewCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCnt");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final DataEntity _result;
      // Only the first row is mapped. If several rows share the hash, which one comes first is not
      // fixed, because there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpUrlHash;
        if (_cursor.isNull(_cursorIndexOfUrlHash)) {
          _tmpUrlHash = null;
        } else {
          _tmpUrlHash = _cursor.getString(_cursorIndexOfUrlHash);
        }
        final String _tmpCallerUrl;
        if (_cursor.isNull(_cursorIndexOfCallerUrl)) {
          _tmpCallerUrl = null;
        } else {
          _tmpCallerUrl = _cursor.getString(_cursorIndexOfCallerUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpPhoneticTitle;
        if (_cursor.isNull(_cursorIndexOfPhoneticTitle)) {
          _tmpPhoneticTitle = null;
        } else {
          _tmpPhoneticTitle = _cursor.getString(_cursorIndexOfPhoneticTitle);
        }
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpStateRead;
        if (_cursor.isNull(_cursorIndexOfStateRead)) {
          _tmpStateRead = null;
        } else {
          _tmpStateRead = _cursor.getString(_cursorIndexOfStateRead);
        }
        final String _tmpAcquire;
        if (_cursor.isNull(_cursorIndexOfAcquire)) {
          _tmpAcquire = null;
        } else {
          _tmpAcquire = _cursor.getString(_cursorIndexOfAcquire);
        }
        final int _tmpViewCnt;
        _tmpViewCnt = _cursor.getInt(_cursorIndexOfViewCnt);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _result = new DataEntity(_tmpUrl,_tmpUrlHash,_tmpCallerUrl,_tmpTitle,_tmpPhoneticTitle,_tmpCompany,_tmpDate,_tmpStateRead,_tmpAcquire,_tmpViewCnt,_tmpImgUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getUrlToHashUrl(final String url) {
    // Maps a url to its stored hash. It returns null both when no row has this url and when the
    // row's urlHash is NULL.
    final String _sql = "\n"
            + "        select\n"
            + "            urlHash\n"
            + "        from\n"
            + "            DATA\n"
            + "        WHERE                 \n"
            + "            url = ?      \n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataEntity getUrlToItem(final String url) {
    // Same full-row mapping as getHashUrlToData but keyed on url. It returns the first match or
    // null.
    final String _sql = "select * from DATA where url=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUrlHash = CursorUtil.getColumnIndexOrThrow(_cursor, "urlHash");
      final int _cursorIndexOfCallerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "callerUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPhoneticTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneticTitle");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfStateRead = CursorUtil.getColumnIndexOrThrow(_cursor, "stateRead");
      final int _cursorIndexOfAcquire = CursorUtil.getColumnIndexOrThrow(_cursor, "acquire");
      final int _cursorIndexOfViewCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCnt");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final DataEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpUrlHash;
        if (_cursor.isNull(_cursorIndexOfUrlHash)) {
          _tmpUrlHash = null;
        } else {
          _tmpUrlHash = _cursor.getString(_cursorIndexOfUrlHash);
        }
        final String _tmpCallerUrl;
        if (_cursor.isNull(_cursorIndexOfCallerUrl)) {
          _tmpCallerUrl = null;
        } else {
          _tmpCallerUrl = _cursor.getString(_cursorIndexOfCallerUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpPhoneticTitle;
        if (_cursor.isNull(_cursorIndexOfPhoneticTitle)) {
          _tmpPhoneticTitle = null;
        } else {
          _tmpPhoneticTitle = _cursor.getString(_cursorIndexOfPhoneticTitle);
        }
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpStateRead;
        if (_cursor.isNull(_cursorIndexOfStateRead)) {
          _tmpStateRead = null;
        } else {
          _tmpStateRead = _cursor.getString(_cursorIndexOfStateRead);
        }
        final String _tmpAcquire;
        if (_cursor.isNull(_cursorIndexOfAcquire)) {
          _tmpAcquire = null;
        } else {
          _tmpAcquire = _cursor.getString(_cursorIndexOfAcquire);
        }
        final int _tmpViewCnt;
        _tmpViewCnt = _cursor.getInt(_cursorIndexOfViewCnt);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _result = new DataEntity(_tmpUrl,_tmpUrlHash,_tmpCallerUrl,_tmpTitle,_tmpPhoneticTitle,_tmpCompany,_tmpDate,_tmpStateRead,_tmpAcquire,_tmpViewCnt,_tmpImgUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> baseFromDataDifference() {
    // BASE urls that have no DATA row with the same url. The LEFT JOIN keeps every BASE row, and
    // data.url is null selects those with no match. DISTINCT collapses repeated urls across types,
    // and a NULL BASE url appears at most once as a null entry.
    final String _sql = "\n"
            + "       select distinct\n"
            + "            base.url\n"
            + "       from\n"
            + "            base\n"
            + "       left outer join data\n"
            + "            on  base.url = data.url\n"
            + "       where\n"
            + "            data.url is null\n"
            + "       ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteEntity favoriteEntity(final String uid, final String url) {
    // The first placeholder is returned as a constant uid column on the result row, so the
    // caller's id travels into the entity. The second placeholder selects the DATA row, and LIMIT
    // 1 keeps only one.
    final String _sql = "\n"
            + "        select\n"
            + "            ? as uid\n"
            + "            , url\n"
            + "            , urlHash\n"
            + "            , callerUrl\n"
            + "            , title\n"
            + "            , phoneticTitle\n"
            + "            , company\n"
            + "            , date\n"
            + "            , acquire\n"
            + "            , imgUrl\n"
            + "        from\n"
            + "            DATA\n"
            + "        where\n"
            + "            url = ?\n"
            + "        limit 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // uid goes into slot 1 and url into slot 2, matching the order the two placeholders appear in
    // the SQL text. Swapping them would look up by the uid.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A uid column exists only because the query aliases the bound value. Removing that alias
      // would make this strict lookup throw.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUrlHash = CursorUtil.getColumnIndexOrThrow(_cursor, "urlHash");
      final int _cursorIndexOfCallerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "callerUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPhoneticTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneticTitle");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAcquire = CursorUtil.getColumnIndexOrThrow(_cursor, "acquire");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final FavoriteEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpUrlHash;
        if (_cursor.isNull(_cursorIndexOfUrlHash)) {
          _tmpUrlHash = null;
        } else {
          _tmpUrlHash = _cursor.getString(_cursorIndexOfUrlHash);
        }
        final String _tmpCallerUrl;
        if (_cursor.isNull(_cursorIndexOfCallerUrl)) {
          _tmpCallerUrl = null;
        } else {
          _tmpCallerUrl = _cursor.getString(_cursorIndexOfCallerUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpPhoneticTitle;
        if (_cursor.isNull(_cursorIndexOfPhoneticTitle)) {
          _tmpPhoneticTitle = null;
        } else {
          _tmpPhoneticTitle = _cursor.getString(_cursorIndexOfPhoneticTitle);
        }
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpAcquire;
        if (_cursor.isNull(_cursorIndexOfAcquire)) {
          _tmpAcquire = null;
        } else {
          _tmpAcquire = _cursor.getString(_cursorIndexOfAcquire);
        }
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        // FavoriteEntity is built without stateRead or viewCnt, since the query does not select
        // them. No matching url returns null.
        _result = new FavoriteEntity(_tmpUid,_tmpUrl,_tmpUrlHash,_tmpCallerUrl,_tmpTitle,_tmpPhoneticTitle,_tmpCompany,_tmpDate,_tmpAcquire,_tmpImgUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps a DATA row by column name. It tolerates missing columns so that caller-written SQL in
   * getRssList can select any subset: a missing string column becomes null.
   */
  private DataEntity __entityCursorConverter_jpTamaNewsreaderDataEntityDataEntity(
          final Cursor cursor) {
    final int _columnIndex = cursor.getColumnIndex("url");
    final String _tmpUrl;
    // -1 means the column is absent from the result set. The -1 check runs first, because isNull
    // with -1 would be an out-of-range index.
    if (_columnIndex == -1 || cursor.isNull(_columnIndex)) {
      _tmpUrl = null;
    } else {
      _tmpUrl = cursor.getString(_columnIndex);
    }
    final int _columnIndex_1 = cursor.getColumnIndex("urlHash");
    final String _tmpUrlHash;
    if (_columnIndex_1 == -1 || cursor.isNull(_columnIndex_1)) {
      _tmpUrlHash = null;
    } else {
      _tmpUrlHash = cursor.getString(_columnIndex_1);
    }
    final int _columnIndex_2 = cursor.getColumnIndex("callerUrl");
    final String _tmpCallerUrl;
    if (_columnIndex_2 == -1 || cursor.isNull(_columnIndex_2)) {
      _tmpCallerUrl = null;
    } else {
      _tmpCallerUrl = cursor.getString(_columnIndex_2);
    }
    final int _columnIndex_3 = cursor.getColumnIndex("title");
    final String _tmpTitle;
    if (_columnIndex_3 == -1 || cursor.isNull(_columnIndex_3)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_columnIndex_3);
    }
    final int _columnIndex_4 = cursor.getColumnIndex("phoneticTitle");
    final String _tmpPhoneticTitle;
    if (_columnIndex_4 == -1 || cursor.isNull(_columnIndex_4)) {
      _tmpPhoneticTitle = null;
    } else {
      _tmpPhoneticTitle = cursor.getString(_columnIndex_4);
    }
    final int _columnIndex_5 = cursor.getColumnIndex("company");
    final String _tmpCompany;
    if (_columnIndex_5 == -1 || cursor.isNull(_columnIndex_5)) {
      _tmpCompany = null;
    } else {
      _tmpCompany = cursor.getString(_columnIndex_5);
    }
    final int _columnIndex_6 = cursor.getColumnIndex("date");
    final String _tmpDate;
    if (_columnIndex_6 == -1 || cursor.isNull(_columnIndex_6)) {
      _tmpDate = null;
    } else {
      _tmpDate = cursor.getString(_columnIndex_6);
    }
    final int _columnIndex_7 = cursor.getColumnIndex("stateRead");
    final String _tmpStateRead;
    if (_columnIndex_7 == -1 || cursor.isNull(_columnIndex_7)) {
      _tmpStateRead = null;
    } else {
      _tmpStateRead = cursor.getString(_columnIndex_7);
    }
    final int _columnIndex_8 = cursor.getColumnIndex("acquire");
    final String _tmpAcquire;
    if (_columnIndex_8 == -1 || cursor.isNull(_columnIndex_8)) {
      _tmpAcquire = null;
    } else {
      _tmpAcquire = cursor.getString(_columnIndex_8);
    }
    final int _columnIndex_9 = cursor.getColumnIndex("viewCnt");
    final int _tmpViewCnt;
    // A missing viewCnt column gives 0. When the column is present but NULL, getInt also returns
    // 0, so both cases reach the DataEntity constructor as 0.
    if (_columnIndex_9 == -1) {
      _tmpViewCnt = 0;
    } else {
      _tmpViewCnt = cursor.getInt(_columnIndex_9);
    }
    final int _columnIndex_10 = cursor.getColumnIndex("imgUrl");
    final String _tmpImgUrl;
    if (_columnIndex_10 == -1 || cursor.isNull(_columnIndex_10)) {
      _tmpImgUrl = null;
    } else {
      _tmpImgUrl = cursor.getString(_columnIndex_10);
    }
    // Arguments follow the DataEntity constructor order, which matches the DATA insert column
    // order used in the constructor above.
    return new DataEntity(_tmpUrl, _tmpUrlHash, _tmpCallerUrl, _tmpTitle, _tmpPhoneticTitle, _tmpCompany, _tmpDate, _tmpStateRead, _tmpAcquire, _tmpViewCnt, _tmpImgUrl);
  }
}
