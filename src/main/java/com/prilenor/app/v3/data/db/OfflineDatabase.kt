/*
 * Declares the Room database over the data usage, service usage and VAS tables and exposes one DAO
 * for each. Callers get it through getInstance. The first call builds the database file from the
 * application context, and later calls return the cached instance.
 */
package com.prilenor.app.v3.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.callbacks2.TaskExecutors

@Database(entities = [DataUsageEntity::class, ServiceUsageEntity::class, VasEntity::class], version = 1, exportSchema = false)
abstract class OfflineDatabase : RoomDatabase() {

    abstract fun dataUsageDao(): DataUsageDao

    abstract fun serviceUsageDao(): ServiceUsageDao

    abstract fun vasDao(): VasDao

    companion object {

        const val DATABASE_NAME = "sunmobile-offline-db"

        @Volatile
        private var sInstance: OfflineDatabase? = null

        @JvmStatic
        fun getInstance(context: Context, executors: TaskExecutors): OfflineDatabase {
            // The volatile read skips the lock once the instance is set. The second null check
            // inside the lock stops two threads that both saw null from each building a database.
            return sInstance ?: synchronized(OfflineDatabase::class.java) {
                // Using the application context means the shared instance does not keep an
                // Activity alive.
                val instance = sInstance ?: buildDatabase(context.applicationContext, executors)
                sInstance = instance
                instance
            }
        }

        private fun buildDatabase(context: Context, executors: TaskExecutors): OfflineDatabase {
            return Room.databaseBuilder(context, OfflineDatabase::class.java, DATABASE_NAME)
                .build()
        }

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
    }

}
