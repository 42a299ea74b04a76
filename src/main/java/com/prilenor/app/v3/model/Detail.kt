/*
 * Bundles data and add-on usage, due date and top-up state; only topupAction and topupButton are
 * non-null.
 */
package com.prilenor.app.v3.model

data class Detail(
        val data: DataUsage?,
        val vasData: DataUsage?,
        val nextDueDate: String?,
        val topupAction: String,
        val topupMessage: String?,
        val topupButton: TopupButton,
        val topupHistory: List<TopupHistory>?
)
