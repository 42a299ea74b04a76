/*
 * Bill summary figures and optional billing, start and end dates, all as text.
 */
package com.prilenor.app.v3.model

data class BillSummary(
        val totalAmount: String, val consumption: String, val freeConsume: String, val dueDate: String,
        val billDate: String?, val startDate: String?, val endDate: String?)
