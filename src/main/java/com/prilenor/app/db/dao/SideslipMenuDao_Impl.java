/*
 * Implements SideslipMenuDao over a RoomDatabase for the `sideslip_menu` table, following the same
 * pattern as ShortcutDao_Impl: the constructor builds an insert adapter and a shared DELETE, the
 * writes run inside transactions, and the reads return LiveData that reruns whenever the table
 * changes. Rows are mapped to SideslipMenuEntity by column name. The integer id passes through
 * nullif on insert, so an id of 0 is written as NULL. There is no update method; an insert whose
 * key clashes with an existing row replaces that row under OR REPLACE.
 */
package com.prilenor.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prilenor.app.db.entity.SideslipMenuEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SideslipMenuDao_Impl implements SideslipMenuDao {
  /**
   * Used by every method and, through getDb, by the LiveData callables.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: a row that clashes on a key constraint is replaced rather than raising an
   * error.
   */
  private final EntityInsertionAdapter<SideslipMenuEntity> __insertionAdapterOfSideslipMenuEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SideslipMenuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSideslipMenuEntity = new EntityInsertionAdapter<SideslipMenuEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL and leaves any other id as given. Example:
        // id 0 writes NULL into the id column, while id 7 writes 7.
        return "INSERT OR REPLACE INTO `sideslip_menu` (`id`,`name`,`ename`,`link`,`elink`,`type`,`nativeId`,`groupId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SideslipMenuEntity value) {
        // The id is a primitive and is always bound as a number; the zero case is handled in the
        // SQL above.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEname());
        }
        if (value.getLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLink());
        }
        if (value.getElink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getElink());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getNativeId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNativeId());
        }
        // groupId is bound as a plain number with no null case, so every inserted row carries a
        // group value.
        stmt.bindLong(8, value.getGroupId());
      }
    };
    // Shared statement that empties the whole table; it takes no parameters.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sideslip_menu";
        return _query;
      }
    };
  }

  /**
   * All entries go in one transaction: if any insert throws, setTransactionSuccessful is skipped
   * and endTransaction discards the whole batch. An empty list still opens and commits an empty
   * transaction.
   */
  @Override
  public void insertAll(final List<SideslipMenuEntity> sideslipMenuEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSideslipMenuEntity.insert(sideslipMenuEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Room throws here when called from inside a suspending transaction instead of starting this
    // blocking one.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement is returned even if the delete throws; both load methods watch this table and so
    // will requery.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SideslipMenuEntity>> loadSideslipMenus() {
    // Example: rows with (groupId, id) of (2, 1), (1, 5) and (1, 3) come back as (1, 3), (1, 5),
    // (2, 1), ordered by group first and then by id within each group.
    final String _sql = "SELECT * FROM sideslip_menu ORDER BY groupId,id";
    // Acquired once and reused by every rerun of the callable; it is returned to the pool only by
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"sideslip_menu"}, new Callable<List<SideslipMenuEntity>>() {
      @Override
      public List<SideslipMenuEntity> call() {
        // Called on each invalidation of the table while the LiveData is observed, producing a
        // fresh list each time.
        final Cursor _cursor = getDb(SideslipMenuDao_Impl.this).query(_statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEname = CursorUtil.getColumnIndexOrThrow(_cursor, "ename");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfElink = CursorUtil.getColumnIndexOrThrow(_cursor, "elink");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeId");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<SideslipMenuEntity> _result = new ArrayList<SideslipMenuEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpEname;
            _tmpEname = _cursor.getString(_cursorIndexOfEname);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final String _tmpElink;
            _tmpElink = _cursor.getString(_cursorIndexOfElink);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpNativeId;
            _tmpNativeId = _cursor.getString(_cursorIndexOfNativeId);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            _result.add(new SideslipMenuEntity(_tmpId,_tmpName,_tmpEname,_tmpLink,_tmpElink,_tmpType,_tmpNativeId,_tmpGroupId));
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if mapping throws; the statement stays live
          // for the next rerun.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SideslipMenuEntity>> loadSideslipMenus(final int groupId) {
    final String _sql = "SELECT * FROM sideslip_menu WHERE groupId = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before the LiveData exists, so every rerun of the callable reuses this same value.
    _statement.bindLong(_argIndex, groupId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"sideslip_menu"}, new Callable<List<SideslipMenuEntity>>() {
      @Override
      public List<SideslipMenuEntity> call() {
        final Cursor _cursor = getDb(SideslipMenuDao_Impl.this).query(_statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEname = CursorUtil.getColumnIndexOrThrow(_cursor, "ename");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfElink = CursorUtil.getColumnIndexOrThrow(_cursor, "elink");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeId");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final List<SideslipMenuEntity> _result = new ArrayList<SideslipMenuEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpEname;
            _tmpEname = _cursor.getString(_cursorIndexOfEname);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final String _tmpElink;
            _tmpElink = _cursor.getString(_cursorIndexOfElink);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpNativeId;
            _tmpNativeId = _cursor.getString(_cursorIndexOfNativeId);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            _result.add(new SideslipMenuEntity(_tmpId,_tmpName,_tmpEname,_tmpLink,_tmpElink,_tmpType,_tmpNativeId,_tmpGroupId));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Gives the anonymous LiveData callables access to this instance's private database field.
   */
  public static RoomDatabase getDb(SideslipMenuDao_Impl impl) {
    return impl.__db;
  }
}
