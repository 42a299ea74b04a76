/*
 * Implements the data-usage DAO on Room's connection helpers. Each operation hands a lambda to
 * DBUtil or FlowUtil, which supplies a SQLiteConnection. A helper then prepares the SQL, binds the
 * language where needed, steps the statement and closes it in a finally block. Writes block inside
 * a transaction, and the count and non-local query run as suspending reads. loadAll returns a Flow
 * that re-runs its query when data_usage changes. Inserts share one adapter built in the
 * constructor, and reads map each row to a DataUsageEntity using column indices looked up by name.
 */
package com.prilenor.app.v3.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import androidx.room.coroutines.FlowUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataUsageDao_Impl implements DataUsageDao {
   /**
    * Database whose connections every operation borrows; FlowUtil also gets it so the flow can
    * watch the data_usage table.
    */
   private final RoomDatabase __db;
   /**
    * Built once per DAO and reused by every insertAll call; it prepares the statement from
    * createQuery and calls bind once per entity.
    */
   private final EntityInsertAdapter<DataUsageEntity> __insertAdapterOfDataUsageEntity;

   public DataUsageDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertAdapterOfDataUsageEntity = new EntityInsertAdapter<DataUsageEntity>() {
         @Override
         public String createQuery() {
            // OR REPLACE makes a row whose (type, lang) key matches an existing one overwrite it.
            // For example, inserting type A with lang 1 twice leaves one row holding the later
            // values. The seven placeholders are numbered 1 to 7 in the order of this column list,
            // which bind must follow.
            return "INSERT OR REPLACE INTO `data_usage` (`type`,`dataConsumption`,`dataEntitlement`,`dataTopup`,`lastUpdateTime`,`lang`,`dataRemarks`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SQLiteStatement statement, DataUsageEntity entity) {
            // Each nullable text getter is bound as SQL NULL when it returns null, otherwise as
            // text; the index must match the column's position in the INSERT list.
            if (entity.getType() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getType());
            }

            if (entity.getDataConsumption() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getDataConsumption());
            }

            if (entity.getDataEntitlement() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getDataEntitlement());
            }

            if (entity.getDataTopup() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getDataTopup());
            }

            if (entity.getLastUpdateTime() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, entity.getLastUpdateTime());
            }

            // lang is a primitive int, so it is bound directly as a 64-bit integer with no null
            // branch.
            statement.bindLong(6, (long)entity.getLang());
            if (entity.getDataRemarks() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, entity.getDataRemarks());
            }

         }
      };
   }

   @Override
   public void deleteAll() {
      // The flags are read-only false and in-transaction true. The delete runs on a writable
      // connection inside a transaction, and the caller's thread blocks until it finishes.
      DBUtil.performBlocking(this.__db, false, true, _connection -> deleteAllDataUsage(_connection));
   }

   private static Object deleteAllDataUsage(SQLiteConnection _connection) {
      // With no WHERE clause, rows of every language are removed, unlike deleteAll(int).
      final String _sql = "DELETE FROM data_usage";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         // A DELETE yields no rows, so one step executes it; the finally closes the statement even
         // if step throws.
         _stmt.step();
      } finally {
         _stmt.close();
      }

      return null;
   }

   @Override
   public void insertAll(final List<DataUsageEntity> models) {
      // The whole list is written inside one transaction, so a failure partway through rolls back
      // the rows already inserted by this call.
      DBUtil.performBlocking(this.__db, false, true, _connection -> executeInsertDataUsageRows(models, _connection));
   }

   @Override
   public Flow<List<DataUsageEntity>> loadAll(int lang) {
      // The flow runs the query when collected and again whenever a write invalidates data_usage,
      // including writes for other languages. Each run emits a fresh list.
      return FlowUtil.createFlow(this.__db, false, new String[]{"data_usage"}, _connection -> executeLoadDataUsageByLang(lang, _connection));
   }

   @Override
   public Object getNonLocalData(Continuation<? super List<DataUsageEntity>> continuation) {
      // Read-only true, in-transaction false. The Object return follows the Kotlin suspend
      // convention: it is either the list or a suspension marker, with the result later delivered
      // to the continuation.
      return DBUtil.performSuspending(this.__db, true, false, _connection -> executeQueryNonLocalDataUsage(_connection), continuation);
   }

   @Override
   public Object getAllCount(int lang, Continuation<? super Integer> continuation) {
      // Same suspending read setup as getNonLocalData, with lang captured by the lambda for the
      // count query.
      return DBUtil.performSuspending(this.__db, true, false, _connection -> executeCountDataUsageByLang(lang, _connection), continuation);
   }

   @Override
   public void deleteAll(int lang) {
      // Unlike deleteAll(), this removes only rows whose lang equals the argument, again in a
      // blocking write transaction.
      DBUtil.performBlocking(this.__db, false, true, _connection -> executeDeleteDataUsageByLang(lang, _connection));
   }

   /**
    * Empty because every column maps directly to a String or int; OfflineDatabase_Impl reports
    * this list for this DAO.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.<Class<?>>emptyList();
   }

   /**
    * The list goes straight to the adapter, which binds and executes the prepared INSERT once per
    * element; an empty list inserts nothing.
    */
   private Object executeInsertDataUsageRows(List rows, SQLiteConnection _connection) {
      this.__insertAdapterOfDataUsageEntity.insert(_connection, rows);
      return null;
   }

   static Object executeDeleteDataUsageByLang(int lang, SQLiteConnection _connection) {
      final String _sql = "DELETE FROM data_usage WHERE lang == ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         // SQLite parameters are 1-based, so the single ? is index 1.
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, lang);
         _stmt.step();
      } finally {
         _stmt.close();
      }

      return null;
   }

   static Integer executeCountDataUsageByLang(int lang, SQLiteConnection _connection) {
      final String _sql = "SELECT count(*) FROM data_usage WHERE lang == ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, lang);
         // count(*) always produces one row, so step returns true and the value is not null. For
         // example, three rows with lang 2 give Integer 3, and no matching rows give 0.
         return _stmt.step() && !_stmt.isNull(0) ? Integer.valueOf((int)_stmt.getLong(0)) : null;
      } finally {
         _stmt.close();
      }
   }

   private static List<DataUsageEntity> executeQueryNonLocalDataUsage(SQLiteConnection _connection) {
      // Filters on type only, so matching rows of every language are returned, each carrying its
      // own lang.
      final String _sql = "SELECT * FROM data_usage WHERE type = 'nonLocalData'";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      ArrayList<DataUsageEntity> _result;
      try {
         // Indices are looked up by name rather than assumed from SELECT * order; a missing column
         // throws here before any row is read.
         int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
         int _cursorIndexOfDataConsumption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataConsumption");
         int _cursorIndexOfDataEntitlement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataEntitlement");
         int _cursorIndexOfDataTopup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataTopup");
         int _cursorIndexOfLastUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTime");
         int _cursorIndexOfLang = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lang");
         int _cursorIndexOfDataRemarks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataRemarks");
         _result = new ArrayList<>();

         // Each step advances one row until it returns false, so no matching rows yields an empty
         // list, not null.
         while(_stmt.step()) {
            String _tmpType = _stmt.isNull(_cursorIndexOfType) ? null : _stmt.getText(_cursorIndexOfType);
            String _tmpDataConsumption = _stmt.isNull(_cursorIndexOfDataConsumption) ? null : _stmt.getText(_cursorIndexOfDataConsumption);
            String _tmpDataEntitlement = _stmt.isNull(_cursorIndexOfDataEntitlement) ? null : _stmt.getText(_cursorIndexOfDataEntitlement);
            String _tmpDataTopup = _stmt.isNull(_cursorIndexOfDataTopup) ? null : _stmt.getText(_cursorIndexOfDataTopup);
            String _tmpLastUpdateTime = _stmt.isNull(_cursorIndexOfLastUpdateTime) ? null : _stmt.getText(_cursorIndexOfLastUpdateTime);
            // lang is read without a null check because the schema declares the column NOT NULL.
            int _tmpLang = (int)_stmt.getLong(_cursorIndexOfLang);
            String _tmpDataRemarks = _stmt.isNull(_cursorIndexOfDataRemarks) ? null : _stmt.getText(_cursorIndexOfDataRemarks);
            _result.add(new DataUsageEntity(_tmpType, _tmpDataConsumption, _tmpDataEntitlement, _tmpDataTopup, _tmpLastUpdateTime, _tmpLang, _tmpDataRemarks));
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   /**
    * Same row mapping as executeQueryNonLocalDataUsage, but filtered by the bound language instead
    * of by type.
    */
   static List<DataUsageEntity> executeLoadDataUsageByLang(int lang, SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM data_usage WHERE lang == ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      ArrayList<DataUsageEntity> _result;
      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, lang);
         int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
         int _cursorIndexOfDataConsumption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataConsumption");
         int _cursorIndexOfDataEntitlement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataEntitlement");
         int _cursorIndexOfDataTopup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataTopup");
         int _cursorIndexOfLastUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTime");
         int _cursorIndexOfLang = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lang");
         int _cursorIndexOfDataRemarks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataRemarks");
         _result = new ArrayList<>();

         while(_stmt.step()) {
            String _tmpType = _stmt.isNull(_cursorIndexOfType) ? null : _stmt.getText(_cursorIndexOfType);
            String _tmpDataConsumption = _stmt.isNull(_cursorIndexOfDataConsumption) ? null : _stmt.getText(_cursorIndexOfDataConsumption);
            String _tmpDataEntitlement = _stmt.isNull(_cursorIndexOfDataEntitlement) ? null : _stmt.getText(_cursorIndexOfDataEntitlement);
            String _tmpDataTopup = _stmt.isNull(_cursorIndexOfDataTopup) ? null : _stmt.getText(_cursorIndexOfDataTopup);
            String _tmpLastUpdateTime = _stmt.isNull(_cursorIndexOfLastUpdateTime) ? null : _stmt.getText(_cursorIndexOfLastUpdateTime);
            int _tmpLang = (int)_stmt.getLong(_cursorIndexOfLang);
            String _tmpDataRemarks = _stmt.isNull(_cursorIndexOfDataRemarks) ? null : _stmt.getText(_cursorIndexOfDataRemarks);
            _result.add(new DataUsageEntity(_tmpType, _tmpDataConsumption, _tmpDataEntitlement, _tmpDataTopup, _tmpLastUpdateTime, _tmpLang, _tmpDataRemarks));
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }
}
