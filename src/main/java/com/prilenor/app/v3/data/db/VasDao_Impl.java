/*
 * Room data access for the myvas table. Writes, the clear statement and the sid reset run as
 * blocking calls on the database, and reads are exposed as a Flow. Each public DAO method hands a
 * static execute* entry point to DBUtil.performBlocking or FlowUtil.createFlow, which supplies the
 * SQLiteConnection. Each execute* forwards to a *Body method that prepares, steps and closes its
 * statement. Inserts go through the one insert adapter built in the constructor, which the DAO
 * keeps for its lifetime.
 */
package com.prilenor.app.v3.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import app.callbacks.DispatchCallback;
import androidx.room.util.DBUtil;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class VasDao_Impl implements VasDao {
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused for every insertAll call, so its query and its bind method must
   * agree on column order.
   */
  private final EntityInsertAdapter<VasEntity> insertAdapter;

  public VasDao_Impl(final RoomDatabase database) {
    this.__db = database;
    // INSERT OR REPLACE makes a row whose key clashes with an existing row replace that row,
    // instead of failing the whole batch.
    this.insertAdapter = new EntityInsertAdapter<VasEntity>() {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `myvas` (`name`,`status`,`sid`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement, final VasEntity entity) {
        // Placeholders are 1-based and follow the column list name, status, sid. Each null
        // property binds SQL NULL rather than text.
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getStatus());
        }
        if (entity.getSid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSid());
        }
      }
    };
  }

  @Override
  public void insertAll(final List<VasEntity> vas) {
    // Dereferences the list, so a null argument throws NullPointerException before any database
    // work starts.
    vas.getClass();
    // Runs as a blocking write, not read-only, inside a transaction, so a failure partway through
    // the list rolls back the rows already written.
    DBUtil.performBlocking(__db, false, true, new DispatchCallback(this, 4, vas));
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, VasDao_Impl::executeDeleteAll);
  }

  @Override
  public void cleanVasSid() {
    DBUtil.performBlocking(__db, false, true, VasDao_Impl::executeCleanVasSid);
  }

  @Override
  public Flow<List<VasEntity>> loadVas() {
    // The flow re-runs loadVasBody whenever the myvas table is invalidated, so collectors get a
    // fresh list after inserts, deletes and sid updates.
    return FlowUtil.createFlow(__db, false, new String[] {"myvas"}, VasDao_Impl::executeLoadVas);
  }

  public static Object executeInsertAll(final VasDao_Impl _this, final List<VasEntity> cont,
      final SQLiteConnection __connection) {
    return _this.insertAllBody(cont, __connection);
  }

  public static Object executeDeleteAll(final SQLiteConnection __connection) {
    return deleteAllBody(__connection);
  }

  public static Object executeCleanVasSid(final SQLiteConnection __connection) {
    return cleanVasSidBody(__connection);
  }

  public static List<VasEntity> executeLoadVas(final SQLiteConnection __connection) {
    return loadVasBody(__connection);
  }

  /**
   * No type converters are needed because all three columns are plain text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private Object insertAllBody(final List<VasEntity> vas,
      final SQLiteConnection _connection) {
    // The null return only fills the Object result that the blocking callback expects; an insert
    // produces no value.
    insertAdapter.insert(_connection, vas);
    return null;
  }

  private static Object deleteAllBody(final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM myvas";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // A single step runs the statement, and the finally block closes it even when step throws.
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  private static Object cleanVasSidBody(final SQLiteConnection _connection) {
    // There is no WHERE clause, so sid is overwritten in every row while name and status keep
    // their values.
    final String _sql = "UPDATE myvas SET sid = ''";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  private static List<VasEntity> loadVasBody(final SQLiteConnection _connection) {
    // Only rows whose status text equals '1' are returned; rows with a NULL or any other status
    // are left out. An empty table gives an empty list, not null.
    final String _sql = "SELECT * FROM myvas WHERE status == '1'";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Column indexes are resolved once before the loop, so a missing column throws before any
      // row is read.
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfSid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sid");
      final List<VasEntity> _result = new ArrayList<VasEntity>();
      while (_stmt.step()) {
        final String _tmpName;
        // Each NULL column becomes a null field instead of causing a read error.
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        final String _tmpStatus;
        if (_stmt.isNull(_columnIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _stmt.getText(_columnIndexOfStatus);
        }
        final String _tmpSid;
        if (_stmt.isNull(_columnIndexOfSid)) {
          _tmpSid = null;
        } else {
          _tmpSid = _stmt.getText(_columnIndexOfSid);
        }
        final VasEntity _item = new VasEntity(_tmpName,_tmpStatus,_tmpSid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
