/*
 * One topup history entry, holding its text and its creation date string.
 */
package com.prilenor.app.v3.model

data class TopupHistory(
    val text: String,
    val createDate: String,
)
