package com.prilenor.app.v3.model

import com.prilenor.app.http.json.dto.TopupActionDTO

/**
 * Only the first three fields must be passed; the rest default to null.
 */
data class TopupModel(
    val buttonList: List<ChargeModel>?,
    val topupHistory: List<TopupHistory>?,
    val topupDTO: TopupActionDTO?,
    val data: DataUsage? = null,
    val vasData: DataUsage? = null,
    val nextDueDate: String? = null,
    /** The name under which the chosen button's parmValue is sent. */
    val parmName: String? = null,
)
