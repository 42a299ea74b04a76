/*
 * Implements ShortcutDao over a RoomDatabase for the `shortcut` table. The constructor builds one
 * insert adapter, one update adapter and one shared DELETE statement, and each write method runs
 * its statement inside a transaction on the shared __db. Reads use a pooled RoomSQLiteQuery and
 * map each cursor row to a ShortcutEntity by looking up column indexes by name, so the column
 * order of the table does not matter. loadShortcuts and loadSelectedShortcuts return LiveData that
 * Room's invalidation tracker reruns whenever `shortcut` changes, while loadShortcutsAsync runs
 * once on the calling thread. The selected flag is stored as 1 or 0 and read back with any nonzero
 * value as true.
 */
package com.prilenor.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prilenor.app.db.entity.ShortcutEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ShortcutDao_Impl implements ShortcutDao {
  /**
   * Used by every method and, through getDb, by the LiveData callables; every adapter and
   * statement below is compiled against this database.
   */
  private final RoomDatabase __db;

  /**
   * Writes rows with INSERT OR REPLACE, so an entity that clashes with an existing row on a key
   * constraint replaces that row rather than raising an error.
   */
  private final EntityInsertionAdapter<ShortcutEntity> __insertionAdapterOfShortcutEntity;

  /**
   * Changes only the row whose id matches the entity's id; unlike the insert adapter it never
   * creates a row.
   */
  private final EntityDeletionOrUpdateAdapter<ShortcutEntity> __updateAdapterOfShortcutEntity;

  /**
   * One compiled DELETE reused across calls; deleteAll must pair every acquire with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ShortcutDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShortcutEntity = new EntityInsertionAdapter<ShortcutEntity>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders, bound in order by bind below: the strings in 1 to 7, the selected
        // flag in 8 and sortNo in 9.
        return "INSERT OR REPLACE INTO `shortcut` (`id`,`name`,`ename`,`icon`,`link`,`elink`,`type`,`selected`,`sortNo`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortcutEntity value) {
        // Each nullable string goes through bindNull explicitly when absent instead of passing
        // null to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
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
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon());
        }
        if (value.getLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLink());
        }
        if (value.getElink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getElink());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read paths turn
        // any nonzero value back into true.
        _tmp = value.getSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // sortNo is bound as a long, while the read paths fetch it back with getInt.
        stmt.bindLong(9, value.getSortNo());
      }
    };
    this.__updateAdapterOfShortcutEntity = new EntityDeletionOrUpdateAdapter<ShortcutEntity>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: the nine SET values, then the id again for the WHERE clause. With
        // UPDATE OR REPLACE, if the new values clash with another row on a unique constraint,
        // SQLite deletes that other row.
        return "UPDATE OR REPLACE `shortcut` SET `id` = ?,`name` = ?,`ename` = ?,`icon` = ?,`link` = ?,`elink` = ?,`type` = ?,`selected` = ?,`sortNo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortcutEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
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
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon());
        }
        if (value.getLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLink());
        }
        if (value.getElink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getElink());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        final int _tmp;
        _tmp = value.getSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getSortNo());
        // Parameter of the WHERE clause
        if (value.getId() == null) {
          // Because the WHERE clause compares with `id = ?`, a NULL id never compares as equal and
          // matches no row, so such an entity updates nothing.
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
    // Shared statement that empties the whole table; it takes no parameters.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shortcut";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ShortcutEntity> entries) {
    // If insert throws, setTransactionSuccessful() is skipped and only endTransaction() in the
    // finally block runs. An empty list still goes through the same calls.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShortcutEntity.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle runs the UPDATE once and its changed-row count is discarded, so a shortcut whose id
   * matches no row is a no-op.
   */
  @Override
  public void update(final ShortcutEntity shortcut) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfShortcutEntity.handle(shortcut);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each entity in turn within one transaction, so an exception part way through rolls
   * back the earlier updates as well.
   */
  @Override
  public void update(final List<ShortcutEntity> shortcuts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfShortcutEntity.handleMultiple(shortcuts);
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
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it stays held for the whole delete and is still returned if executeUpdateDelete throws.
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
  public LiveData<List<ShortcutEntity>> loadShortcuts() {
    // Rows with equal sortNo come back in no guaranteed relative order.
    final String _sql = "SELECT * FROM shortcut ORDER BY sortNo";
    // Acquired once and reused by every rerun of the callable; it goes back to Room's pool only in
    // finalize, when the callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Because `shortcut` is watched, any insert, update or deleteAll through this DAO makes an
    // active observer receive a freshly queried list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"shortcut"}, new Callable<List<ShortcutEntity>>() {
      @Override
      public List<ShortcutEntity> call() {
        // Called by the LiveData each time the table is invalidated while it has an active
        // observer, so each call builds a new list.
        final Cursor _cursor = getDb(ShortcutDao_Impl.this).query(_statement);
        try {
          // Indexes are resolved by column name once per query; a missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEname = CursorUtil.getColumnIndexOrThrow(_cursor, "ename");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfElink = CursorUtil.getColumnIndexOrThrow(_cursor, "elink");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfSortNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNo");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<ShortcutEntity> _result = new ArrayList<ShortcutEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpEname;
            _tmpEname = _cursor.getString(_cursorIndexOfEname);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final String _tmpElink;
            _tmpElink = _cursor.getString(_cursorIndexOfElink);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            // Example: a stored 1 gives true, 0 gives false, and any other nonzero value also
            // gives true.
            _tmpSelected = _tmp != 0;
            final int _tmpSortNo;
            _tmpSortNo = _cursor.getInt(_cursorIndexOfSortNo);
            _result.add(new ShortcutEntity(_tmpId,_tmpName,_tmpEname,_tmpIcon,_tmpLink,_tmpElink,_tmpType,_tmpSelected,_tmpSortNo));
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

  /**
   * The flag is bound once when the LiveData is created, so each returned LiveData follows one
   * fixed value; watching the other set needs a second call.
   */
  @Override
  public LiveData<List<ShortcutEntity>> loadSelectedShortcuts(final boolean selected) {
    final String _sql = "SELECT * FROM shortcut WHERE selected = ? ORDER BY sortNo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // Example: selected true binds 1 and returns only rows stored as 1, ordered by sortNo; false
    // binds 0.
    _tmp = selected ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"shortcut"}, new Callable<List<ShortcutEntity>>() {
      @Override
      public List<ShortcutEntity> call() {
        final Cursor _cursor = getDb(ShortcutDao_Impl.this).query(_statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEname = CursorUtil.getColumnIndexOrThrow(_cursor, "ename");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfElink = CursorUtil.getColumnIndexOrThrow(_cursor, "elink");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfSortNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNo");
          final List<ShortcutEntity> _result = new ArrayList<ShortcutEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpEname;
            _tmpEname = _cursor.getString(_cursorIndexOfEname);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final String _tmpElink;
            _tmpElink = _cursor.getString(_cursorIndexOfElink);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_1 != 0;
            final int _tmpSortNo;
            _tmpSortNo = _cursor.getInt(_cursorIndexOfSortNo);
            _result.add(new ShortcutEntity(_tmpId,_tmpName,_tmpEname,_tmpIcon,_tmpLink,_tmpElink,_tmpType,_tmpSelected,_tmpSortNo));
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
   * Runs the query once on the calling thread and returns the list directly, with no LiveData and
   * no tracking of later changes.
   */
  @Override
  public List<ShortcutEntity> loadShortcutsAsync() {
    // Unlike loadSelectedShortcuts, the 1 is fixed in the SQL and there is no ORDER BY, so rows
    // come back in whatever order SQLite yields.
    final String _sql = "SELECT * FROM shortcut WHERE selected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEname = CursorUtil.getColumnIndexOrThrow(_cursor, "ename");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfElink = CursorUtil.getColumnIndexOrThrow(_cursor, "elink");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfSortNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNo");
      final List<ShortcutEntity> _result = new ArrayList<ShortcutEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpEname;
        _tmpEname = _cursor.getString(_cursorIndexOfEname);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final String _tmpElink;
        _tmpElink = _cursor.getString(_cursorIndexOfElink);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        final int _tmpSortNo;
        _tmpSortNo = _cursor.getInt(_cursorIndexOfSortNo);
        _result.add(new ShortcutEntity(_tmpId,_tmpName,_tmpEname,_tmpIcon,_tmpLink,_tmpElink,_tmpType,_tmpSelected,_tmpSortNo));
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are released here, because nothing reuses this
      // query after the call returns.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Gives the anonymous LiveData callables access to this instance's private database field.
   */
  public static RoomDatabase getDb(ShortcutDao_Impl impl) {
    return impl.__db;
  }
}
