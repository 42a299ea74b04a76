/*
 * Immutable bill row: label, amount, call-detail flag, and optional source entry.
 */
package com.prilenor.app.v3.model

import com.prilenor.app.http.json.dto.StatSummaryDtailsList

data class BillModel(val nameText: String, val billAmount: String, val hasCallDetail: Boolean, val dto: StatSummaryDtailsList? = null)
