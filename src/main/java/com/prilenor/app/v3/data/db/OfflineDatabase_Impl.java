/*
 * Room database implementation over three tables: myvas, data_usage and service_usage. When the
 * file is opened, Room uses the delegate from createOpenDelegate. That delegate creates or drops
 * the tables, starts the invalidation tracker on each open, and checks the live schema against the
 * expected column definitions. The tracker built in createInvalidationTracker watches the same
 * three tables, so DAO flows re-query after writes. Each DAO is created on first request and then
 * shared, so every caller of one database gets the same DAO instance bound to it.
 */
package com.prilenor.app.v3.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.TableInfo;

public final class OfflineDatabase_Impl extends OfflineDatabase {
   /**
    * volatile lets the unsynchronized null check in each getter see a DAO published by another
    * thread; each field stays null until its getter is first called.
    */
   private volatile VasDao _vasDao;
   private volatile DataUsageDao _dataUsageDao;
   private volatile ServiceUsageDao _serviceUsageDao;

   @Override
   public RoomOpenDelegate createOpenDelegate() {
      // Version 1 plus two hash strings. The first literal is also written into room_master_table
      // by createAllTables, and Room compares the stored value with this one when opening, so the
      // two literals must stay identical.
      final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "14c70311731edc28816beb8b737a06c5", "85d53099e94b24ae880c3cf512160b16") {
         @Override
         public void createAllTables(SQLiteConnection connection) {
            // IF NOT EXISTS lets these statements run against a file that already has the tables
            // without failing.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `myvas` (`name` TEXT NOT NULL, `status` TEXT NOT NULL, `sid` TEXT NOT NULL, PRIMARY KEY(`name`))");
            // The key is the pair (type, lang), so each type may have one row per language; the
            // DAO's INSERT OR REPLACE depends on this key to overwrite rows. Only dataRemarks may
            // be NULL.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `data_usage` (`type` TEXT NOT NULL, `dataConsumption` TEXT NOT NULL, `dataEntitlement` TEXT NOT NULL, `dataTopup` TEXT NOT NULL, `lastUpdateTime` TEXT NOT NULL, `lang` INTEGER NOT NULL, `dataRemarks` TEXT, PRIMARY KEY(`type`, `lang`))");
            // Keyed on (serviceType, lang), which allows one JSON row per service type and
            // language.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `service_usage` (`serviceType` TEXT NOT NULL, `jsonObject` TEXT NOT NULL, `lang` INTEGER NOT NULL, PRIMARY KEY(`serviceType`, `lang`))");
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Stores the identity hash in a single fixed-id row, which REPLACE overwrites on each
            // call.
            SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14c70311731edc28816beb8b737a06c5')");
         }

         @Override
         public void dropAllTables(SQLiteConnection connection) {
            // Drops only the three data tables; room_master_table stays and is overwritten when
            // createAllTables runs.
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `myvas`");
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `data_usage`");
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `service_usage`");
         }

         @Override
         public void onCreate(SQLiteConnection connection) {
         }

         @Override
         public void onOpen(SQLiteConnection connection) {
            // Runs on every open so the tracker can record table changes; the DAO flows depend on
            // this tracker to learn of writes.
            OfflineDatabase_Impl.this.internalInitInvalidationTracker(connection);
         }

         @Override
         public void onPreMigrate(SQLiteConnection connection) {
            // Drops the FTS content sync triggers (room_fts_content_sync_*) before migrating.
            DBUtil.dropFtsSyncTriggers(connection);
         }

         @Override
         public void onPostMigrate(SQLiteConnection connection) {
         }

         @Override
         public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
            // Column arguments are name, SQL type, NOT NULL flag, and position in the primary key
            // (0 means not part of it). They are followed by the default value and a final
            // argument that is 1 for every column.
            HashMap _columnsmyvas = new HashMap(3);
            _columnsmyvas.put("name", new TableInfo.Column("name", "TEXT", true, 1, (String)null, 1));
            _columnsmyvas.put("status", new TableInfo.Column("status", "TEXT", true, 0, (String)null, 1));
            _columnsmyvas.put("sid", new TableInfo.Column("sid", "TEXT", true, 0, (String)null, 1));
            HashSet _foreignKeysmyvas = new HashSet(0);
            HashSet _indicesmyvas = new HashSet(0);
            TableInfo _infomyvas = new TableInfo("myvas", _columnsmyvas, _foreignKeysmyvas, _indicesmyvas);
            // Reads the table's actual shape from the open file; equals compares columns, foreign
            // keys and indices against the expected TableInfo.
            TableInfo _existingmyvas = TableInfo.read(connection, "myvas");
            if (!_infomyvas.equals(_existingmyvas)) {
               // The first mismatching table ends validation, so later tables are not checked; the
               // message includes both the expected and the found definitions.
               return new RoomOpenDelegate.ValidationResult(false, "myvas(com.prilenor.app.v3.data.db.VasEntity).\n Expected:\n" + _infomyvas + "\n Found:\n" + _existingmyvas);
            } else {
               HashMap _columnsdata_usage = new HashMap(7);
               _columnsdata_usage.put("type", new TableInfo.Column("type", "TEXT", true, 1, (String)null, 1));
               _columnsdata_usage.put("dataConsumption", new TableInfo.Column("dataConsumption", "TEXT", true, 0, (String)null, 1));
               _columnsdata_usage.put("dataEntitlement", new TableInfo.Column("dataEntitlement", "TEXT", true, 0, (String)null, 1));
               _columnsdata_usage.put("dataTopup", new TableInfo.Column("dataTopup", "TEXT", true, 0, (String)null, 1));
               _columnsdata_usage.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "TEXT", true, 0, (String)null, 1));
               // Primary-key positions 1 for type and 2 for lang encode the composite key order
               // PRIMARY KEY(type, lang).
               _columnsdata_usage.put("lang", new TableInfo.Column("lang", "INTEGER", true, 2, (String)null, 1));
               // notNull false matches the one nullable column in the CREATE statement; changing
               // only one side makes validation fail.
               _columnsdata_usage.put("dataRemarks", new TableInfo.Column("dataRemarks", "TEXT", false, 0, (String)null, 1));
               HashSet _foreignKeysdata_usage = new HashSet(0);
               HashSet _indicesdata_usage = new HashSet(0);
               TableInfo _infodata_usage = new TableInfo("data_usage", _columnsdata_usage, _foreignKeysdata_usage, _indicesdata_usage);
               TableInfo _existingdata_usage = TableInfo.read(connection, "data_usage");
               if (!_infodata_usage.equals(_existingdata_usage)) {
                  return new RoomOpenDelegate.ValidationResult(false, "data_usage(com.prilenor.app.v3.data.db.DataUsageEntity).\n Expected:\n" + _infodata_usage + "\n Found:\n" + _existingdata_usage);
               } else {
                  HashMap _columnsservice_usage = new HashMap(3);
                  _columnsservice_usage.put("serviceType", new TableInfo.Column("serviceType", "TEXT", true, 1, (String)null, 1));
                  _columnsservice_usage.put("jsonObject", new TableInfo.Column("jsonObject", "TEXT", true, 0, (String)null, 1));
                  _columnsservice_usage.put("lang", new TableInfo.Column("lang", "INTEGER", true, 2, (String)null, 1));
                  HashSet _foreignKeysservice_usage = new HashSet(0);
                  HashSet _indicesservice_usage = new HashSet(0);
                  TableInfo _infoservice_usage = new TableInfo("service_usage", _columnsservice_usage, _foreignKeysservice_usage, _indicesservice_usage);
                  TableInfo _existingservice_usage = TableInfo.read(connection, "service_usage");
                  // The last table decides the outcome: a match here returns success with no
                  // message.
                  return !_infoservice_usage.equals(_existingservice_usage) ? new RoomOpenDelegate.ValidationResult(false, "service_usage(com.prilenor.app.v3.data.db.ServiceUsageEntity).\n Expected:\n" + _infoservice_usage + "\n Found:\n" + _existingservice_usage) : new RoomOpenDelegate.ValidationResult(true, (String)null);
               }
            }
         }
      };
      return _openDelegate;
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
      HashMap shadowTablesMap = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      // Listing all three tables lets a write to any of them notify observers; there are no shadow
      // or view tables to map.
      return new InvalidationTracker(this, shadowTablesMap, viewTables, "myvas", "data_usage", "service_usage");
   }

   @Override
   public List getAutoMigrations(Map autoMigrationSpecs) {
      // No automatic migrations are declared, so the list is always empty.
      List migrations = new ArrayList();
      return migrations;
   }

   @Override
   public Set getRequiredAutoMigrationSpecs() {
      return (Set)(new HashSet());
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // Each DAO reports an empty converter list, so no type converter classes are required.
      HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
      converters.put(VasDao.class, VasDao_Impl.getRequiredConverters());
      converters.put(DataUsageDao.class, DataUsageDao_Impl.getRequiredConverters());
      converters.put(ServiceUsageDao.class, ServiceUsageDao_Impl.getRequiredConverters());
      return converters;
   }

   @Override
   public void clearAllTables() {
      // Empties the three data tables through Room while keeping their definitions.
      performClear(false, "myvas", "data_usage", "service_usage");
   }

   @Override
   public VasDao vasDao() {
      if (this._vasDao != null) {
         return this._vasDao;
      }
      VasDao dao;
      // Create the DAO only once, even with concurrent callers
      synchronized(this) {
         if (this._vasDao == null) {
            this._vasDao = new VasDao_Impl(this);
         }
         dao = this._vasDao;
      }
      return dao;
   }

   @Override
   public DataUsageDao dataUsageDao() {
      // Lock-free fast path once the DAO exists. The synchronized block repeats the null check, so
      // two racing callers still end up sharing one instance.
      if (this._dataUsageDao != null) {
         return this._dataUsageDao;
      }
      DataUsageDao dao;
      synchronized(this) {
         if (this._dataUsageDao == null) {
            this._dataUsageDao = new DataUsageDao_Impl(this);
         }
         dao = this._dataUsageDao;
      }
      return dao;
   }

   @Override
   public ServiceUsageDao serviceUsageDao() {
      // Same lazy double-checked creation as vasDao and dataUsageDao.
      if (this._serviceUsageDao != null) {
         return this._serviceUsageDao;
      }
      ServiceUsageDao dao;
      synchronized(this) {
         if (this._serviceUsageDao == null) {
            this._serviceUsageDao = new ServiceUsageDao_Impl(this);
         }
         dao = this._serviceUsageDao;
      }
      return dao;
   }
}
