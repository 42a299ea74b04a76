/*
 * Each function passes its receiver unchanged to the matching static mapper and returns its
 * result, while JvmName makes Java see these functions on a class named EntityModels.
 */
@file:JvmName("EntityModels")

package com.prilenor.app.v3.data.db

import com.prilenor.app.v3.model.BillSummary
import com.prilenor.app.v3.model.DataUsage
import com.prilenor.app.v3.model.RenewSummary
import com.prilenor.app.v3.model.VasModel
import com.prilenor.app.v3.model.VoiceSummary

// Extension forms of the entity mappers (the *EntityKt classes), for Kotlin callers.

fun DataUsageEntity.asModel(): DataUsage = DataUsageEntityKt.asModel(this)

/**
 * Like asModelByStatus, the three ServiceUsageEntity forms have nullable results, so callers must
 * handle null.
 */
fun ServiceUsageEntity.asBillModel(): BillSummary? = ServiceUsageEntityKt.asBillModel(this)

fun ServiceUsageEntity.asRenewalModel(): RenewSummary? = ServiceUsageEntityKt.asRenewalModel(this)

fun ServiceUsageEntity.asVoiceModel(): VoiceSummary? = ServiceUsageEntityKt.asVoiceModel(this)

fun VasEntity.asModelByStatus(): VasModel? = VasEntityKt.asModelByStatus(this)
