/*
 * Groups optional local, China and VAS data usage with the voice, bill and renew summaries.
 */
package com.prilenor.app.v3.model

data class UsageData(
    val localData: DataUsage?,
    val chinaData: DataUsage?,
    val voiceSummary: VoiceSummary?,
    val billSummary: BillSummary?,
    val renewSummary: RenewSummary?,
    val vasData: DataUsage?
)
