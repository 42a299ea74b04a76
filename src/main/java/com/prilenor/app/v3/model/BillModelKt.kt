/*
 * Turns one bill summary detail entry into display data on the Default dispatcher. asModel builds
 * a list row whose label adds the usage count when one is present. getMsgText builds an HTML
 * string for the detail view. That string combines localized labels, the billing period converted
 * from yyyyMMdd to dd/MM/yyyy, entitlement, usage, unit-cost and total lines.
 */
@file:JvmName("BillModelKt")

package com.prilenor.app.v3.model

import android.content.Context
import com.prilenor.app.R
import com.prilenor.app.http.json.dto.StatSummaryDtailsList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.camera.AppUtils.reformatDate

suspend fun StatSummaryDtailsList.asModel(): BillModel = withContext(Dispatchers.Default) {
    var hasCallDetail = false
    // When con parses to a positive integer, the label includes it and hasCallDetail is set. For
    // example, desc "Calls", con "12" and measure "min" give "Calls 12 min". A null, empty or zero
    // con keeps just desc.
    val nameText = if (!con.isNullOrEmpty() && con.toInt() > 0) {
        hasCallDetail = true
        "$desc $con $measure"
    } else {
        desc
    }
    BillModel(nameText, billAmount, hasCallDetail, this@asModel)
}

suspend fun StatSummaryDtailsList.getMsgText(context: Context): String = withContext(Dispatchers.Default) {
    val msg: StringBuilder = StringBuilder("")
    var unitMsg = ""
    var availableMsg = ""
    var extraMsg = ""

    val entitleStr = entitle
    val useStr = con
    val measureStr = measure
    val totalAmountStr = billAmount

    msg.append(String.format("%s<br/><br/>" + context.getString(R.string.nw_bills_period) + " %s - %s<br/><br/>",
            desc,
            reformatDate(billStartDate, "yyyyMMdd", "dd/MM/yyyy"),
            reformatDate(billEndDate, "yyyyMMdd", "dd/MM/yyyy")))

    // Stays 0 when entitle is missing or not an integer, and 0 gives the plain layout with no
    // available or extra lines.
    var entitle = 0
    try {
        entitle = entitleStr.toIntOrNull() ?: 0
    } catch (e: Exception) {
        AppLogger.error("Exception=>entitle:$entitleStr, Error:${e.message}", e)
    }
    val usageMsg = String.format(context.getString(R.string.nw_bills_usage) + " %s %s<br/>",
            if (entitle > 0) totalCon else useStr,
            measureStr)
    val totalMsg = String.format("<br/>" + context.getString(R.string.nw_bills_total) + " $%s",
            totalAmountStr)
    if (entitle > 0) {
        availableMsg = String.format(context.getString(R.string.nw_bills_available) + " %s %s<br/>",
                entitleStr,
                measureStr)
        extraMsg = String.format(context.getString(R.string.nw_bills_extra) + " %s %s<br/>",
                useStr,
                measureStr)
    }

    try {
        val calcTotalAmt = (unitCost.toDoubleOrNull() ?: 0.0) * 100 * (useStr.toIntOrNull()
                ?: 0) / 100
        // The per-unit cost line is only shown when it accounts for the whole bill amount
        if (calcTotalAmt == totalAmountStr.toDouble()) {
            unitMsg = String.format("<br/>" + context.getString(R.string.nw_bills_every_min) + " %s $%s<br/>",
                    measureStr,
                    unitCost)
        } else {
            AppLogger.debug("CalcBillAmount(${useStr}x$unitCost)=$calcTotalAmt, BillAmount=$totalAmountStr")
        }
    } catch (e: Exception) {
        AppLogger.logException("Exception=>unitCost:$unitCost, Error:${e.message}")
    }

    // The order is header and period, then available, usage, extra, unit cost, and finally the
    // total.
    msg.toString() + availableMsg + usageMsg + extraMsg + unitMsg + totalMsg
}
