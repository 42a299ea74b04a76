/*
 * Room DAO for the shortcut table. It offers live-updating reads of all rows, or of rows filtered
 * by selected and ordered by sortNo, plus a one-shot read of selected rows. It also provides
 * single and batch updates, and a delete-all and insert pair that together can replace the whole
 * table.
 */
package com.prilenor.app.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.prilenor.app.db.entity.ShortcutEntity

@Dao
interface ShortcutDao {

    @Query("SELECT * FROM shortcut")
    fun loadShortcuts(): LiveData<List<ShortcutEntity>>

    /**
     * Returns a plain list rather than LiveData, and unlike loadSelectedShortcuts it applies no
     * ORDER BY, so its rows come back in no guaranteed sortNo order.
     */
    @Query("SELECT * FROM shortcut WHERE selected = 1")
    fun loadShortcutsAsync(): List<ShortcutEntity>?

    @Query("SELECT * FROM shortcut WHERE selected = :selected ORDER BY sortNo")
    fun loadSelectedShortcuts(selected: Boolean = true): LiveData<List<ShortcutEntity>>

    @Update
    fun update(products: List<ShortcutEntity>)

    @Update
    fun update(products: ShortcutEntity)

    @Query("DELETE FROM shortcut")
    fun deleteAll()

    /**
     * With REPLACE, an incoming row whose id already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(shortcutList: List<ShortcutEntity>)
}
