/*
 * Holds one service charge with amount, code, descriptions in two languages, contract expiry with
 * remaining days and fee, and service expiry.
 */
package com.prilenor.app.v3.model

data class SvcFee(
        val charge_amt: Int?,
        val charge_code: String?,
        val charge_desc: String,
        val charge_desc_eng: String,
        val contract_expiry_date: String?,
        val remain_contract_days: String?,
        val remain_contract_fee: String?,
        val svc_code: String?,
        val svc_expiry: String?
)
