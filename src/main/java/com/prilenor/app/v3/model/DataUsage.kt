/*
 * Parcelable data usage snapshot: consumption, entitlement, top-up, update time and optional
 * remarks, passable between Android components.
 */
package com.prilenor.app.v3.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataUsage(val dataConsumption: String,
                     val dataEntitlement: String,
                     val dataTopup: String,
                     val lastUpdateTime: String,
                     val dataRemarks: String?) : Parcelable
