/*
 * Declares a Room database over four entity tables with a shared type converter and keeps one
 * instance per process. getInstance builds that instance lazily, locking only on first use, from
 * the application context. It then posts true to databaseExists if the database file is already on
 * disk. build registers an open callback that runs config.attachAuthority on config.executor
 * whenever the database is opened.
 */
package com.prilenor.app.db

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.prilenor.app.db.dao.BannerDao
import com.prilenor.app.db.dao.CatalogDao
import com.prilenor.app.db.dao.ShortcutDao
import com.prilenor.app.db.dao.SideslipMenuDao
import config.DatabaseConfig
import com.prilenor.app.db.entity.BannerEntity
import com.prilenor.app.db.entity.CatalogEntity
import com.prilenor.app.db.entity.ShortcutEntity
import com.prilenor.app.db.entity.SideslipMenuEntity

@Database(
    entities = [SideslipMenuEntity::class, BannerEntity::class, CatalogEntity::class, ShortcutEntity::class],
    version = 1, exportSchema = false
)
@TypeConverters(EntityTypeConverter::class)
abstract class AppDatabase : j2.h_2() {
    abstract fun getSideslipMenuDao(): SideslipMenuDao
    abstract fun getBannerDao(): BannerDao
    abstract fun getCatalogDao(): CatalogDao
    abstract fun getShortcutDao(): ShortcutDao

    /**
     * Holds no value at first; getInstance only ever posts true, and only when it creates the
     * instance and finds the file present.
     */
    val databaseExists = MutableLiveData<Boolean>()

    companion object Factory {
        @Volatile
        @JvmField
        var INSTANCE: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context, config: DatabaseConfig): AppDatabase {
            // INSTANCE is volatile, so a completed build is seen by other threads. The outer check
            // skips locking once it is set, and the inner check stops a second build when two
            // threads race past the first one.
            if (INSTANCE == null) {
                synchronized(AppDatabase::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = build(context.applicationContext, config)
                        // postValue delivers on the main thread later, so observers do not see the
                        // value during this call.
                        if (context.applicationContext.getDatabasePath("sunmobile-tdhl-db").exists()) {
                            INSTANCE!!.databaseExists.postValue(true)
                        }
                    }
                }
            }
            return INSTANCE!!
        }

        @JvmStatic
        fun build(context: Context, config: DatabaseConfig): AppDatabase {

            return Room.databaseBuilder(context, AppDatabase::class.java, "sunmobile-tdhl-db")
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        // attachAuthority runs on the configured executor instead of the thread
                        // opening the database, so callers cannot assume it has finished when the
                        // first query returns.
                        config.executor.execute(Runnable {
                            config.attachAuthority(context)
                        })
                    }
                })
                .build()
        }
    }
}
