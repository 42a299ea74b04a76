package com.prilenor.app.v3.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Keyed on name alone, so entries are not split by language.
 */
@Entity(tableName = "myvas", primaryKeys = ["name"])
data class VasEntity(
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "status") val status: String,
    @ColumnInfo(name = "sid", index = true) val sid: String
)
