package com.prilenor.app.v3.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Keyed on sid alone, so entries are not split by language.
 */
@Entity(tableName = "vas", primaryKeys = ["sid"])
data class VasEntity(
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "status") val status: String,
    @ColumnInfo(name = "sid", index = true) val sid: String
)
