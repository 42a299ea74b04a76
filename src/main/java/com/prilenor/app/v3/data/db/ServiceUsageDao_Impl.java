/*
 * Implements the service-usage DAO with the same pattern as the data-usage DAO. Each operation
 * passes a lambda to DBUtil or FlowUtil, and a helper prepares the SQL, binds the language, steps
 * the statement and closes it. Writes block inside a transaction, and loadAll returns a Flow that
 * re-queries whenever service_usage changes. One insert adapter, built in the constructor, writes
 * each row as serviceType, JSON text and language.
 */
package com.prilenor.app.v3.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.util.DBUtil;

import kotlinx.coroutines.flow.Flow;

import androidx.room.coroutines.FlowUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServiceUsageDao_Impl implements ServiceUsageDao {
   private final RoomDatabase __db;
   /**
    * Reused by every insertAll; it prepares the INSERT and binds one entity per row.
    */
   private final EntityInsertAdapter<ServiceUsageEntity> __insertAdapterOfServiceUsageEntity;

   public ServiceUsageDao_Impl(final RoomDatabase __db) {
      this.__db = __db;
      this.__insertAdapterOfServiceUsageEntity = new EntityInsertAdapter<ServiceUsageEntity>() {
         @Override
         public String createQuery() {
            // With the (serviceType, lang) key, OR REPLACE overwrites an existing row for the same
            // service and language, so reinserting refreshes that row's JSON.
            return "INSERT OR REPLACE INTO `service_usage` (`serviceType`,`jsonObject`,`lang`) VALUES (?,?,?)";
         }

         @Override
         public void bind(SQLiteStatement statement, ServiceUsageEntity entity) {
            // Placeholders are numbered in the column order above; null strings are bound as SQL
            // NULL.
            if (entity.getServiceType() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getServiceType());
            }

            if (entity.getJsonObject() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getJsonObject());
            }

            statement.bindLong(3, (long)entity.getLang());
         }
      };
   }

   @Override
   public void deleteAll() {
      // Blocking write in a transaction; it removes rows of every language.
      DBUtil.performBlocking(this.__db, false, true, _connection -> deleteAllServiceUsage(_connection));
   }

   private static Object deleteAllServiceUsage(SQLiteConnection _connection) {
      final String _sql = "DELETE FROM service_usage";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         _stmt.step();
      } finally {
         _stmt.close();
      }

      return null;
   }

   @Override
   public void insertAll(final List<ServiceUsageEntity> models) {
      // The whole list is written in one transaction; an empty list changes nothing.
      DBUtil.performBlocking(this.__db, false, true, _connection -> executeInsertServiceUsageRows(models, _connection));
   }

   private Object executeInsertServiceUsageRows(List rows, SQLiteConnection _connection) {
      this.__insertAdapterOfServiceUsageEntity.insert(_connection, rows);
      return null;
   }

   static Object executeDeleteServiceUsageByLang(int lang, SQLiteConnection _connection) {
      // Only rows of the given language are removed.
      final String _sql = "DELETE FROM service_usage WHERE lang == ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, lang);
         _stmt.step();
      } finally {
         _stmt.close();
      }

      return null;
   }

   @Override
   public Flow<List<ServiceUsageEntity>> loadAll(int lang) {
      // Re-runs the language query whenever service_usage is written, for any language.
      return FlowUtil.createFlow(this.__db, false, new String[]{"service_usage"}, _connection -> executeLoadServiceUsageByLang(lang, _connection));
   }

   @Override
   public void deleteAll(int lang) {
      DBUtil.performBlocking(this.__db, false, true, _connection -> executeDeleteServiceUsageByLang(lang, _connection));
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.<Class<?>>emptyList();
   }

   static List<ServiceUsageEntity> executeLoadServiceUsageByLang(int lang, SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM service_usage WHERE lang == ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      ArrayList<ServiceUsageEntity> _result;
      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, lang);
         // Columns are located by name; a missing one throws before any row is read.
         int _cursorIndexOfServiceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serviceType");
         int _cursorIndexOfJsonObject = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jsonObject");
         int _cursorIndexOfLang = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lang");
         _result = new ArrayList<>();

         // No matching rows yields an empty list, not null.
         while(_stmt.step()) {
            String _tmpServiceType = _stmt.isNull(_cursorIndexOfServiceType) ? null : _stmt.getText(_cursorIndexOfServiceType);
            String _tmpJsonObject = _stmt.isNull(_cursorIndexOfJsonObject) ? null : _stmt.getText(_cursorIndexOfJsonObject);
            int _tmpLang = (int)_stmt.getLong(_cursorIndexOfLang);
            _result.add(new ServiceUsageEntity(_tmpServiceType, _tmpJsonObject, _tmpLang));
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }
}
