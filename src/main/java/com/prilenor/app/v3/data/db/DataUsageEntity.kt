/*
 * Room row for the data_usage table. It holds consumption, entitlement, top-up and last-update
 * time as strings, plus optional remarks.
 */
package com.prilenor.app.v3.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets the same type appear once for each lang value.
 */
@Entity(tableName = "data_usage", primaryKeys = ["type", "lang"])
data class DataUsageEntity(
    @ColumnInfo(name = "type", index = true) val type: String,
    @ColumnInfo(name = "dataConsumption") val dataConsumption: String,
    @ColumnInfo(name = "dataEntitlement") val dataEntitlement: String,
    @ColumnInfo(name = "dataTopup") val dataTopup: String,
    @ColumnInfo(name = "lastUpdateTime") val lastUpdateTime: String,
    @ColumnInfo(name = "lang") val lang: Int,
    @ColumnInfo(name = "dataRemarks") val dataRemarks: String?
)
