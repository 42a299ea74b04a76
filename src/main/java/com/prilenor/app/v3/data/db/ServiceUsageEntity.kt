/*
 * Room row for service_usage that stores one serialized JSON string for each serviceType and lang
 * pair, which together form the key.
 */
package com.prilenor.app.v3.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "service_usage", primaryKeys = ["serviceType", "lang"])
data class ServiceUsageEntity(
    @ColumnInfo(name = "serviceType", index = true) val serviceType: String,
    @ColumnInfo(name = "jsonObject") val jsonObject: String,
    @ColumnInfo(name = "lang") val lang: Int
)
