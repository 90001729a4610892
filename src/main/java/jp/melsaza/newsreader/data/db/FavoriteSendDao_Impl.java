/*
 * Stores and reads url/kind pairs in the FAVORITE_SEND table through Room on the RoomDatabase
 * given to the constructor. create goes through an insertion adapter whose INSERT OR REPLACE
 * statement replaces any row with a conflicting key. delete runs a shared prepared statement that
 * it acquires and releases on each call. get maps every cursor row to a FavoriteSendEntity. Each
 * write runs inside its own transaction, and every method first asserts that it is not running
 * inside a suspending transaction.
 */
package jp.melsaza.newsreader.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.melsaza.newsreader.data.entity.FavoriteSendEntity;

/**
 * Data access for the FAVORITE_SEND table, written by hand in the form Room 2.4.2 generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteSendDao_Impl implements FavoriteSendDao {
  private final RoomDatabase __db;

  // Built once in the constructor; bind puts url in parameter 1 and kind in parameter 2, binding
  // SQL NULL when a getter returns null.
  private final EntityInsertionAdapter<FavoriteSendEntity> __insertionAdapterOfFavoriteSendEntity;

  // One compiled DELETE reused across calls; acquire hands it out and release returns it, so each
  // call must release what it acquired.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FavoriteSendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteSendEntity = new EntityInsertionAdapter<FavoriteSendEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a second row for the same url overwrites the stored kind.
        return "INSERT OR REPLACE INTO `FAVORITE_SEND` (`url`,`kind`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteSendEntity value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getKind() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKind());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FAVORITE_SEND WHERE url = ?";
        return _query;
      }
    };
  }

  @Override
  public void create(final FavoriteSendEntity favoriteSend) {
    // endTransaction sits in finally so it always runs; if insert throws before
    // setTransactionSuccessful, the transaction rolls back and no row is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteSendEntity.insert(favoriteSend);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null url binds NULL, and the SQL test "url = NULL" is never true, so delete(null) removes
    // no rows.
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
      // Released in finally, after the transaction ends, so the shared statement goes back even
      // when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<FavoriteSendEntity> get() {
    final String _sql = "SELECT * FROM FAVORITE_SEND";
    // The query has no parameters, hence 0; the statement comes from Room's pool and is released
    // in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once before the loop, so the column order of SELECT * does
      // not matter; a missing column throws instead of reading the wrong field.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<FavoriteSendEntity> _result = new ArrayList<FavoriteSendEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteSendEntity _item;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpKind;
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _tmpKind = null;
        } else {
          _tmpKind = _cursor.getString(_cursorIndexOfKind);
        }
        _item = new FavoriteSendEntity(_tmpUrl,_tmpKind);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * FavoriteSendEntity needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
