/*
 * Holds voice consumption and entitlement as text, with an optional last-update time.
 */
package com.prilenor.app.v3.model

data class VoiceSummary(
    val voiceConsumption: String,
    val voiceEntitlement: String,
    val lastUpdateTime: String?,
)
